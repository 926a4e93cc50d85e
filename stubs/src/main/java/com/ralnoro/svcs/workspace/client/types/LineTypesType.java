/* Stand-in for LineTypesType: a message type of the platform workspace server client (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.workspace.client.types;

import com.ralnoro.svcs.saslog.client.types.LineTypeEnum;
import java.util.ArrayList;
import java.util.List;

/** The kind of each output line. */
public class LineTypesType implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private List<LineTypeEnum> lineType = new ArrayList<LineTypeEnum>();

    public List<LineTypeEnum> getLineType() {
        return lineType;
    }
}
