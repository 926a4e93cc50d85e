/*
 * Starts the services runtime outside a container. It loads an environment properties resource and
 * copies every entry into system properties. It then writes a login configuration file, loads the
 * Spring context, creates a user and installs a security context, and finally publishes a
 * ServiceContext. Call init before any code that uses ServiceContext.get, and call shutdown
 * afterwards.
 */
package com.ralnoro.ci.services.common;

import com.ralnoro.ci.services.common.datasource.DataSourceFactory;
import com.ralnoro.ci.services.common.persistence.UidGenerator;
import com.ralnoro.ci.services.common.util.ContextHolder;
import com.ralnoro.ci.services.common.util.FileUtil;
import com.ralnoro.ci.services.common.util.SpringContextLoader;
import com.ralnoro.services.deployment.PlatformServices;
import com.ralnoro.services.discovery.DiscoveryServiceInterface;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.services.user.UserServiceInterface;
import com.ralnoro.svcs.registry.client.RegisteredService;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.net.URL;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.sql.DataSource;

import org.springframework.core.io.DefaultResourceLoader;
import org.springframework.core.io.Resource;
import org.springframework.security.core.GrantedAuthority;

public class BootStrap {

    /**
     * System property naming the login configuration file. updateJaasLogin reads it from the
     * environment properties, and init copies it into system properties, so Java's standard login
     * framework looks up the file just written.
     */
    private static final String JAAS_FILE_KEY = "java.security.auth.login.config";

    private static String JAAS_TEMPLATE = "PFS{\n" +
    "com.ralnoro.services.security.login.OMILoginModule required\n" +
    "domain=\"@metadata.domain\"\n" +
    "host=\"@omr_host\"\n" +
    "port=\"@omr_port\"\n" +
    "repository=\"@omr_repository\"\n" +
    "debug=\"false\";\n" +
    "};" ;

    /**
     * Returns the published ServiceContext, or prints the stack trace and returns null if any step
     * fails, so callers must check for null. Both arguments are resource locations, such as
     * classpath: paths, resolved by DefaultResourceLoader.
     */
    public static ServiceContext init(String springConfigFile, String envPropertiesFile){
        try {
            DefaultResourceLoader loader = new DefaultResourceLoader();
            Resource rsrc = loader.getResource(envPropertiesFile);

            Properties props = new Properties();
            props.load(rsrc.getInputStream());

            // Copied before the login file is written and before the Spring context loads, so
            // anything reading system properties during startup sees these values; existing system
            // properties with the same keys are overwritten.
            for(Map.Entry<?,?> en : props.entrySet()){
                System.setProperty((String)en.getKey(), (String)en.getValue());
            }

            updateJaasLogin(props);

            SpringContextLoader.loadContext(springConfigFile);
            String user = props.getProperty("omr_user");
            String pw = props.getProperty("omr_password");
            String authDomain = props.getProperty("metadata.domain");
            // The user service bean exists only after loadContext, so this lookup must stay after
            // it.
            UserServiceInterface us = ContextHolder.getBeanForInterface(UserServiceInterface.class);
            UserContextInterface uc = us.newUser(user, pw, authDomain);

            // Must run before the ServiceContext is published, so code using that context finds an
            // authentication in Spring's SecurityContextHolder.
            setupSecurityContext();

            ServiceContext serviceContext = new ServiceContext(uc);
            ServiceContext.set(serviceContext);
            return serviceContext;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void shutdown() {
        try {
            PlatformServices.terminateServices();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * If the properties lack the login config key, new File(null) throws a NullPointerException,
     * which is caught and printed; no file is written and init continues.
     */
    private static void updateJaasLogin(Properties envProps) {
        try {
            // Writes the JAAS config file from the template, filling in @-placeholders from the properties
            String fn = envProps.getProperty(JAAS_FILE_KEY);
            File jaasFile = new File(fn);
            if(!jaasFile.exists()){
                jaasFile = FileUtil.createFile(fn);
            }
            String content = JAAS_TEMPLATE;
            // Only keys that appear as @key in the template are substituted; for example,
            // omr_host=h1 turns @omr_host into h1.
            for(Object key : envProps.keySet()){
                String propName = key.toString();
                if(content.contains('@' + propName)){
                    content = content.replace('@'+propName, envProps.getProperty(propName));
                }
            }
            // FileWriter truncates the file, so previous content is fully replaced.
            FileWriter fstream = new FileWriter(jaasFile);
            BufferedWriter out = new BufferedWriter(fstream);
            out.write(content);
            out.close();
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    private static void setUpJndi(File jndiProperties) {
        System.setProperty("java.naming.factory.initial",  "com.sun.jndi.fscontext.RefFSContextFactory");
        String jndiUrl = "file:" + jndiProperties.getAbsolutePath();
        System.setProperty("java.naming.provider.url", jndiUrl);
    }

    /**
     * The installed Authentication always reports itself authenticated and has no authorities and
     * no principal. One generated id serves as its credentials, its details and its string form,
     * and setAuthenticated ignores its argument.
     */
    private static void setupSecurityContext(){
        org.springframework.security.core.context.SecurityContext secCtx = new org.springframework.security.core.context.SecurityContextImpl();
        org.springframework.security.core.Authentication auth = new org.springframework.security.core.Authentication() {

            private static final long serialVersionUID = 1L;
            private final String id = new UidGenerator().createId();
            @Override
            public String getName() {
                return "test";
            }
            @Override
            public Collection<? extends GrantedAuthority> getAuthorities() {
                return new ArrayList<>();
            }
            @Override
            public Object getCredentials() {
                return id;
            }
            @Override
            public Object getDetails() {
                return id;
            }
            @Override
            public Object getPrincipal() {
                return null;
            }
            @Override
            public boolean isAuthenticated() {
                return true;
            }
            @Override
            public void setAuthenticated(boolean isAuthenticated) throws IllegalArgumentException {
            }

            @Override
            public String toString(){
                return id;
            }
        };

        secCtx.setAuthentication(auth);
        org.springframework.security.core.context.SecurityContextHolder.setContext(secCtx);
    }
    /**
     * Prints each jndi.properties on the classpath, then boots with the bundled configuration. It
     * checks the data source by opening and closing one connection, then lists local, remote and
     * registered services.
     */
    public static void main(String[] params){
        try{
            Enumeration<URL> urls = BootStrap.class.getClassLoader().getResources("jndi.properties");
            while(urls.hasMoreElements())
                System.out.println(urls.nextElement());
            ServiceContext sc = BootStrap.init("classpath:spring-config/ci-services-bootstrap-context.xml", "classpath:env.properties");
            DataSource ds = DataSourceFactory.getDataSource();
            System.out.println("DataSource = " + ds);
            Connection conn = ds.getConnection();
            conn.close();
            System.out.println(" ***** " + sc.getServiceRegistry());
            Map<String, RegisteredService> svcMap = sc.getServiceRegistry().getAllServices();
            DiscoveryServiceInterface discSvc = ServiceContext.get().getDiscoveryService();
            Iterator<?> it = discSvc.getLocalServices();
            while(it.hasNext()){
                System.out.println("Discovered LOCAL Service :" + it.next());
            }

            it = discSvc.getRemoteServices();
            while(it.hasNext()){
                System.out.println("Discovered REMOTE Service :" + it.next());
            }
            for(Map.Entry<String, RegisteredService> me : svcMap.entrySet()){
                System.out.println(me.getKey() + " = " + me.getValue().getUrl());
            }
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            // Shutdown runs whether or not an exception was caught, and the process then exits
            // with status 0 in both cases.
            BootStrap.shutdown();
        }
        System.exit(0);
    }
}
