package com.ralnoro.ci.services.common.storedprocess;

import com.ralnoro.ci.services.common.error.CIException;
import com.ralnoro.prompts.InvalidPromptValueException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.publish.BinaryFileEntryInterface;
import com.ralnoro.services.publish.EntryInterface;
import com.ralnoro.services.publish.ResultPackageInterface;
import com.ralnoro.services.storedprocess.Execution2Interface;
import com.ralnoro.services.storedprocess.ExecutionException;
import com.ralnoro.services.storedprocess.StoredProcess2Interface;
import com.ralnoro.services.storedprocess.metadata.StoredProcessInterface;
import com.ralnoro.services.storedprocess.metadata.StoredProcessOptions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Runs the sequence, or unique ID, generator stored process.
 * It is given one or more sequence identifiers with the number of ids to create for each and
 * returns the starting value of each sequence.
 */
@SuppressWarnings("rawtypes")
public class CISequenceStoredProcess extends CIStoredProcessBase {
	/**
	 * Name looked up as stored process metadata by fetchStoredProcessMI; it is not the value in
	 * CIStoredProcessNames.SEQUENCE_STORED_PROCESS_NAME.
	 */
	private final static String STOREDPROCESSNAME = "Sequence";
	
	private final static String table = "MAMisc.Sequence";
	
	/**
	 * Parallel to number: entry i of number is the count for entry i of sequenceType, so both
	 * lists must stay index aligned.
	 */
	private final List<String> sequenceType;
	private final List<Integer> number;
	
	/**
	 * Filled by getNextSequence with the starting id per sequence type; a TreeMap, so keys come
	 * back sorted by name.
	 */
	private final Map<String,Long> fetchedNumbers;
	
	/**
	 * Create a sequence generator instance without any sequence type.
	 * Sequence types are added with {@link #addSequenceToFetch(String, int)}.
	 */
	public CISequenceStoredProcess(ServerInterface server) {
		super(server);
		sequenceType = new ArrayList<String>();
		number = new ArrayList<Integer>();
		fetchedNumbers = new TreeMap<String,Long>();
	}
	/**
	 * Create a sequence generator instance
	 * 
	 * @param srvr a valid ServerInterface used to run the stored process
	 * @param seqType a sequence type 
	 */
	public CISequenceStoredProcess(ServerInterface srvr, String seqType) {
		super(srvr);
		fetchedNumbers = new TreeMap<String,Long>();
		sequenceType = new ArrayList<String>();
		
		// The type is added before the null check below, so a null seqType is stored rather than
		// rejected.
		sequenceType.add(seqType);
		number = new ArrayList<Integer>(); 
		// A single type created here fetches one id unless setNumberToFetch changes it.
		number.add(1);
		if (null == sequenceType) {
			throw new IllegalArgumentException("null sequenceType");
		}
	}
	/**
	 * Set the generic number of ids to create
	 * 
	 * @param num number of unique ids to create for each sequence type 
	 */
	public void setNumberToFetch(int num) {
		// Clearing and keeping one entry makes this count apply to the first type; types after it
		// are read with a count of 1.
		number.clear();
		number.add(num);
	}
	/**
	 * Fetch the generic number of ids to create
	 * @return the generic number of unique ids to create for each sequence type
	 */
	public int getNumberToFetch() {
		// With no count set, one id per type is the default.
		return number.isEmpty() ? 1 : number.get(0);
	}
	/**
	 * Add a sequence type and number of ids to create. 
	 * Sequence types already added without their own number get a number of 1.
	 * @param seq a sequence type name
	 * @param num the number of unique ids to create for this sequence type
	 */
	public void addSequenceToFetch(String seq, int num) {
		// Zero or negative counts are ignored, and the type is not added either.
		if (num <= 0) {
			return;
		}
		// Pads earlier types that have no count of their own with 1 so this type's count lands at
		// the same index as the type.
		while (number.size() < sequenceType.size()) {
			number.add(1);
		}
		sequenceType.add(seq);
		number.add(num <= 0 ? 1 : num);
	}
	/**
	 * Retrieve the starting sequence numbers and record them for {@link #getRequestedSequences()}
	 * @return the starting sequence number of the first sequence type
	 */
	public long getNextSequence() throws RemoteException, ServiceException, CIException, IllegalStateException, ExecutionException {
		final StoredProcessOptions options = new StoredProcessOptions();
		final StoredProcessInterface sp = fetchStoredProcessMI(STOREDPROCESSNAME);
		final Object o =  sp.newServiceObject(options);
		StoredProcess2Interface spInterface = (StoredProcess2Interface) o;
		// Guarantees a Number parameter of at least "1" so the stored process never gets an empty
		// count list.
		if (number.isEmpty()) {
			number.add(getNumberToFetch());
		}
		
		try {
			spInterface.setParameterValue("Table", table);
			// Types and counts go out as space separated lists; for types "A B" and counts "5 1"
			// the server sees Sequence="A B" and Number="5 1".
			spInterface.setParameterValue("Sequence", toSpaceSeparated(sequenceType));
			spInterface.setParameterValue("Number", toSpaceSeparated(number));
		} catch (InvalidPromptValueException e) {
			throw new CIException(e);
		}
		
		long rv = -1;
		Execution2Interface e2 = null;
		try  {
			e2 = execute(spInterface,true,null,null);
			
			// Only the first reported execution exception is rethrown; the rest are dropped.
			if (e2.getExceptions() != null && 0 < e2.getExceptions().length) {
				throw e2.getExceptions()[0]; 
			}
			
			ResultPackageInterface ri = e2.getResultPackage();
			if (null != ri) {
				EntryInterface[] entries = ri.getEntries();
				if (null != entries) {
					for (EntryInterface entry : entries) {
						if (entry instanceof BinaryFileEntryInterface) {
							BinaryFileEntryInterface file = (BinaryFileEntryInterface) entry;
							// Only the result entry named id.txt is read; other entries are
							// ignored, and with no id.txt the method returns -1.
							if (file.getName().equals("id.txt")) {
								BufferedReader in = null;
								try {
									in = new BufferedReader(new InputStreamReader(file.getInputStream()));
							        String line = in.readLine();
							        // one end point per sequence type, space separated
							        String[] strings = line.split("\\s");
							        int i = 0;
							        for (String s : strings) {
							        	final int numFetched = i < number.size() ? number.get(i) : 1;
							        	final long endPoint = Long.parseLong(s);
							        	// The server returns the last id of each reserved block;
							        	// for an end point of 105 and a count of 5 the block
							        	// starts at 106 - 5 = 101.
							        	final long startPoint = endPoint - numFetched + 1;
							        	if (0 == i) {
							        		rv = startPoint;
							        	}
							        	// Extra end points beyond the known types still step the
							        	// index but are not recorded.
							        	if (i < sequenceType.size()) {
							        		fetchedNumbers.put(sequenceType.get(i),startPoint);
							        	}
							        	i++;
							        }
								} catch(NumberFormatException e) {
									throw new CIException(e);
								} catch(IOException e) {
									throw new CIException(e);
								} finally {
									if (null != in)
										try {
											in.close();
										} catch (IOException e){};
								}
							}
						}
					}
				}
			}

		} finally {
			// The execution is destroyed even when reading results fails, so server resources are
			// released on every path.
			destroy(e2);
		}

		return rv;
	}
	/**
	 * 
	 * 
	 * @return A map of all sequence names and their starting unique id
	 */
	public Map<String,Long> getRequestedSequences() throws RemoteException, ServiceException, IllegalStateException, CIException, ExecutionException 
	{
		// Runs the stored process lazily on first call; later calls return the cached map without
		// fetching new ids.
		if (fetchedNumbers.isEmpty() && !sequenceType.isEmpty()) {
			getNextSequence();
		}
		return fetchedNumbers;
	}
	
	/**
	 * Empty or null lists give an empty string; each element is written with its toString.
	 */
	private String toSpaceSeparated(List<?> target) {
		if (null == target || target.isEmpty()) {
			return "";
		}
		final StringBuilder b = new StringBuilder(128);
		for (Object o : target) {
			if (b.length() > 0) {
				b.append(' ');
			}
			b.append(o);
		}
		return b.toString();
	}
}
