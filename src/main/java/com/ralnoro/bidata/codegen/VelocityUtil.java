package com.ralnoro.bidata.codegen;

import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;

import java.io.StringWriter;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.runtime.resource.loader.ClasspathResourceLoader;

/**
 * Template code generator
 **/
public class VelocityUtil {

    /**
     * Default constructor, hidden
     **/
    private VelocityUtil() {
       // do nothing
    }

    private static VelocityEngine _engine = null;
    private static VelocityUtil _instance = null;
    
    static {
        // Built once when the class loads; a failure in init() becomes a RuntimeException, which
        // surfaces as an initialization error on first use of the class.
        _engine = new VelocityEngine();
        // Templates resolve only from the classpath, so the paths given to getTemplate must be
        // classpath relative.
        _engine.setProperty("resource.loader", "classpath");
        _engine.setProperty("classpath.resource.loader.class", ClasspathResourceLoader.class.getName());
        // Velocity creates this chute itself by class name, so renaming or moving VelocityLogChute
        // means changing this string too.
        _engine.setProperty("runtime.log.logsystem.class", "com.ralnoro.bidata.codegen.VelocityLogChute"); 
        _engine.setProperty("runtime.log.logsystem.log4j.logger", VelocityLogChute.MY_CLASS.getName());
        try {
            _engine.init();
        }
        catch (Exception e) {
           throw new RuntimeException("Error initializing Velocity engine", e);
        }
    }
    
    
    /**
     * Access the instance of this class
     * 
     * @return the VelocityUtil instance
     **/
    public static VelocityUtil instance() {
        // Lazy creation with no synchronization; two threads racing here may each build an
        // instance, which is harmless because the class holds no instance state.
        if (_instance == null) {
            _instance = new VelocityUtil(); 
        }
        return _instance;
    }
    
    /**
     * Get a template for code generation
     * 
     * @param templatePathString the classpath relative path to the template
     * @return a Template instance, never null
     * @throws Exception if there is a problem 
     **/
    public Template getTemplate(String templatePathString) throws Exception {
        if (_engine != null) {
            Template retval = _engine.getTemplate(templatePathString);
            return retval;
        }
        else {
            throw new RuntimeException("Velocity engine not initialized");
        }
    }

    /**
     * Generate code using the provided template and context
     * 
     * @param template a non-null Template instance to generate code for
     * @param context a VelocityContext instance to drive generation
     * @param dataErrorHandler an error handler
     * @return output as a string
     **/
    public String generateCode(org.apache.velocity.Template template, 
                               VelocityContext context, 
                               DataErrorHandlerInterface dataErrorHandler) {
        String generatedCode = null;
        // A null template is reported to the handler rather than thrown, and the method then
        // returns null; the handler must be non-null on this path.
        if (template == null) {
            String msg = "Null template provided for code generation";
            DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, new Exception(msg)); 
            dataErrorHandler.addError(dataError);
        }
        else {
            StringWriter writer = new StringWriter();
            template.merge(context, writer);
            generatedCode = writer.toString();
        }
        return generatedCode;
    }

}
