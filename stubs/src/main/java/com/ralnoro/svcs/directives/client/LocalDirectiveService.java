/* Stand-in for LocalDirectiveService: the platform directive service: keeps the directives given to it in memory. */
package com.ralnoro.svcs.directives.client;

import java.util.ArrayList;
import java.util.List;

public class LocalDirectiveService implements DirectiveServiceInterface {

    private final List<Directive> directives = new ArrayList<Directive>();

    public synchronized void addDirective(Directive directive) {
        directives.add(directive);
    }

    public synchronized List<Directive> find(String name) {
        List<Directive> out = new ArrayList<Directive>();
        for (Directive d : directives) {
            if (name != null && name.equals(d.getName())) {
                out.add(d);
            }
        }
        return out;
    }
}
