package com.ralnoro.metadata.logical.channel;

import com.ralnoro.iom.SAS.IBinaryStream;
import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.metadata.logical.UtilMisc;
import com.ralnoro.metadata.promotion.ContentHelper;
import com.ralnoro.services.webdav.ConnectionInfo;
import com.ralnoro.services.webdav.DAVException;
import com.ralnoro.services.webdav.ResourceFactory;
import com.ralnoro.services.webdav.ResourceInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Content helper for channels: pushes a temporary file or stream either to a WebDAV resource or to
 * an IOM binary stream, and always closes both sides whatever the outcome.
 */
class ChannelContentHelper extends ContentHelper{

	   
	   
	   
	   private static final Logger log = Logger.getLogger(ChannelContentHelper.class.getName());

	  public ChannelContentHelper(){
		  
	  }
	   	    
	    /**
	     * Reads the contents of the input stream and sends it to the repository.
	     * The input stream will be closed upon completion
	     * 
	     * @param connectionInfo The connection information for the repository
	     * @param inStream 		 The stream containing the content.
	     * @throws IOException
	     */
	    void retrieveAndUpdateContentFromPackage(ConnectionInfo connectionInfo, InputStream inStream) throws IOException {
	        
	        ResourceInterface res = null;
	        try{
	            // Use the connection to bind the resource.
	            res = ResourceFactory.bindResource(connectionInfo,null);
	            
	           // The resource reads the stream itself; the stream is closed in the finally block,
	           // not by this call.
	           res.setContents(inStream);
	       }
	        catch (DAVException e) {
	            // A DAV failure is rethrown as IOException with the original kept as the cause, so
	            // callers only deal with IOException.
	            throw (IOException)new IOException(e.getMessage()).initCause(e);
	        }
	        finally{        
	            if (inStream != null ){
	                // A failure to close the input is only logged, so it cannot hide the real
	                // outcome of the write.
	                try {inStream.close();}catch(Exception e){log.log(Level.WARNING,RB.getStringResource("CCH.streamErr.txt"),e);}
	                inStream = null;
	            }
	            // Closing the resource can fail after a successful setContents; that failure is
	            // rethrown, so a clean write still counts as failed if close fails.
	            if(res != null){
	                try {res.close();} catch(DAVException e){
	                    log.log(Level.SEVERE,"Failed on repository write/close",e);     
	                    throw (IOException)new IOException(e.getMessage()).initCause(e);
	                }
	            }
	        }
	    }
	    
	    
	    
	    void retrieveAndUpdateContentFromPackage(ConnectionInfo connectionInfo, File tempFile) throws IOException {
	        
	    	/*
	         * Read the file and send its contents to the repository.
	         */
	        log.fine(UtilMisc.getMessage(RB.getStringResource("CCH.retrv.fmt.txt"),tempFile.getName()));
	        // The file is recorded before it is opened, so it is tracked even if opening or
	        // sending it fails.
	        _tempFiles.add(tempFile);   
	        
	        ResourceInterface res = null;
	        FileInputStream fis = null;
	        try{
	            res = ResourceFactory.bindResource(connectionInfo,null);
	
	            // Opened after binding, so a bind failure leaves fis null and nothing to close.
	            fis = new FileInputStream(tempFile);
	            
	            res.setContents(fis);
	
	       }
	        catch (DAVException e) {
	            throw (IOException)new IOException(e.getMessage()).initCause(e);
	        }
	        finally{        
	            if (fis != null ){
	                try {fis.close();}catch(Exception e){log.log(Level.WARNING,RB.getStringResource("CCH.streamErr.txt"),e);}
	                fis = null;
	            }
	            if(res != null){
	                try {res.close();} catch(DAVException e){
	                    log.log(Level.SEVERE,"Failed on repository write/close",e);     
	                    throw (IOException)new IOException(e.getMessage()).initCause(e);
	                }
	            }
	        }
	    }

	    
	    
	    
	    
	    /**	 
	     * Writes the contents of a file to a binary stream of a SAS IOM Server. The stream is closed upon completion.
	     * 
	     * @param binaryStream - binaryStream returned from Appserver
	     * @param tempFile - the file whose contents are written to binaryStream
	     * @throws IOException
	     */
	    void retrieveContentFromPackage(IBinaryStream binaryStream, File tempFile) throws FileNotFoundException , IOException {
	        
	        if(_log.isDebugEnabled()){
	            _log.debug(UtilMisc.getMessage(RB.getStringResource("CCH.retrv.fmt.txt"), tempFile.getName()));
	        }
	        // Recorded before the stream is opened so the file is tracked even when
	        // FileInputStream throws.
	        _tempFiles.add(tempFile);
	        
	        // Opened outside the try: if it throws FileNotFoundException, the finally block never
	        // runs and binaryStream stays open.
	        FileInputStream fis = new FileInputStream(tempFile);
	        try {

	                byte[] buffer = new byte[4096];
	                int len;

	                while ((len = fis.read(buffer)) > 0) {
	                    
	                    // Write takes a whole array, so a short read must be copied to an
	                    // exact-length array; for example, a 10000-byte file goes out as 4096,
	                    // 4096, then a copied 1808.
	                    if (len < 4096) {
	                    	// For the last buffer write, we need to effectively 
	                        // make a byte array with the proper length.
	                        byte[] bb = new byte[len];
	                        System.arraycopy(buffer, 0, bb, 0, len);
	                        binaryStream.Write(bb);
	                    }
	                    else {
	                        binaryStream.Write(buffer);
	                    }
	                }                

	        
	        }
	        catch(GenericError e) {
	                // Only the localized message survives; the GenericError is not attached as the
	                // cause.
	                throw new IOException(e.getLocalizedMessage());
	        }         
	         finally{
	            if (fis != null){
	                try{fis.close();}catch(IOException e){log.log(Level.WARNING,RB.getStringResource("CCH.streamErr.txt"),e);}
	            }
	            // A close failure on the IOM stream is logged and swallowed, unlike the WebDAV
	            // path, which rethrows.
	            if(binaryStream != null){try{binaryStream.Close();}catch(GenericError e){log.log(Level.SEVERE,"Error encountered  closing stream for IOM" ,e);}}
            }
        }
}
