/*
 * Checks product licenses by running the "CI Start" stored process with the registered products
 * and a public key. The results.txt file handed to processBinaryFile has an expiry date on its
 * first line, then product=status lines and a key= line. The key must equal an MD5 hex digest over
 * the statuses, both key constants and the expiry text. A past date or a wrong key sets every
 * registered product to UNKNOWN and flags a re-check. Products, statuses and the needLicenses flag
 * are static, so all instances share them; checkLicenses runs hold the runtime class lock.
 */
package com.ralnoro.ci.services.common.storedprocess;

import com.ralnoro.ci.services.common.error.CIException;
import com.ralnoro.ci.services.common.util.Messages;
import com.ralnoro.prompts.InvalidPromptValueException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.TransportException;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.publish.BinaryFileEntryInterface;
import com.ralnoro.services.storedprocess.Execution2Interface;
import com.ralnoro.services.storedprocess.ExecutionException;
import com.ralnoro.services.storedprocess.SASLog;
import com.ralnoro.services.storedprocess.StoredProcess2Interface;
import com.ralnoro.services.storedprocess.metadata.StoredProcessInterface;
import com.ralnoro.services.storedprocess.metadata.StoredProcessOptions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.rmi.RemoteException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class CILicenseStoredProcess  extends CIStoredProcessBase implements CILicenseCheck {
	private static final String PUBLIC_KEY = "54686520506F77657220746F204B6E6F772032303133";
	private static final String PRIVATE_KEY = "PRIVATE_KEY_PLACEHOLDER";
	
	private static final Set<String> products = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
	private static final Map<String, LicenseStatus> licenseMap = new ConcurrentHashMap<String, LicenseStatus>();
	/**
	 * Cleared after a run completes; set again by new products or rejected results, which makes
	 * the next isLicensed call rerun the check.
	 */
	private static volatile boolean needLicenses = true;
	/**
	 * Per instance: the log from this instance's last run.
	 */
	private SASLog sasLog = null;

	protected CILicenseStoredProcess(ServerInterface si) {
		super(si);
	}
	
	public static CILicenseCheck getInstance(ServerInterface si) {
		return new CILicenseStoredProcess(si);
	}
	
	@Override
	public void addProduct(String product) {
		// The flag is raised only for a new product, so re-adding a known one causes no extra run.
		if (!products.contains(product)) {
			products.add(product);
			needLicenses = true;
		}
	}

	@Override
	public void addProducts(Collection<String> products) {
		if (null != products) {
			// The parameter hides the static set, hence the qualified name; addAll is true only if
			// the set grew.
			if (CILicenseStoredProcess.products.addAll(products)) {
				needLicenses = true;
			}
		}
	}
	/**
	 * Snapshot copy; toCommaSeparated and validKey both build from it, in the set's iteration
	 * order.
	 */
	private List<String> getProductList() {
		return new ArrayList<String>(products);
	}
	
	
	@Override
	public LicenseStatus isLicensed(String product) {
		LicenseStatus result = LicenseStatus.UNKNOWN;
		// The flag is read without the lock, so callers arriving together may each run
		// checkLicenses; the class lock makes the runs take turns.
		if (needLicenses) {
			checkLicenses();
		}
		// A product never reported by the server gives UNKNOWN.
		if (licenseMap.containsKey(product)) {
			result = licenseMap.get(product);
		}
		return result;
	}
	
	public long checkLicenses() {
		long rv = -1;
		synchronized(getClass()) {
			StoredProcessOptions options = new StoredProcessOptions();
			try {
				StoredProcessInterface sp = fetchStoredProcessMI("CI Start");
				Object serviceObject = sp.newServiceObject(options);
				StoredProcess2Interface spInterface = (StoredProcess2Interface) serviceObject;
				try {
					// For products A and B this sends "A,B".
					spInterface.setParameterValue("Products", toCommaSeparated(getProductList()));
					spInterface.setParameterValue("PublicKey",  PUBLIC_KEY);
				} catch (InvalidPromptValueException e) {
					throw new CIException(e);
				}
				Execution2Interface execution = null;
				execution = execute(spInterface, true, null, null);
				sasLog = execution.getSASLog();
				
				// Only the first execution exception is reported.
				if (execution.getExceptions() != null && 0 < execution.getExceptions().length) {
					String msg = "Problem in CI Start stored process: " + execution.getExceptions()[0].getMessage();
					getLog().error(msg);
					throw new CIException(msg, execution.getExceptions()[0]);
				} else {
					processResults(execution);
					needLicenses = false;
				}
			} catch (ServiceException e) {
				String msg = "Problem in CI start stored process.";
				getLog().error(msg, e);
				throw new CIException(msg, e);
			} catch (RemoteException e) {
				String msg = "Problem in CI start stored process.";
				getLog().error(msg, e);
				throw new CIException(msg, e);
			} catch (CIException e) {
				// Rewrapped with the generic message so that callers see one message for all
				// failures here.
				String msg = "Problem in CI start stored process.";
				getLog().error(msg, e);
				throw new CIException(msg, e);		
			} catch (IllegalStateException e) {
				String msg = "Problem in CI start stored process.";
				getLog().error(msg, e);
				throw new CIException(msg, e);
			} catch (ExecutionException e) {
				String msg = "Problem in CI start stored process.";
				getLog().error(msg, e);
				// The cause is not attached; callers get only the text loaded from
				// CI-10000002.txt.
				throw new CIException(Messages.getMessage("CI-10000002.txt"));
			}
		}
		return rv;
	}
	
	@Override
	public boolean processBinaryFile(BinaryFileEntryInterface file) {
		boolean processedFile = false;
		// results.txt is handled here; other files go to the base class.
		if (equalsBinaryFileName(file, "results.txt")) {
			processResults(file);
			processedFile = true;
		} else {
			// let the parent class process the file.
			processedFile = super.processBinaryFile(file);
		}
		return processedFile;
	}

	private void processResults(BinaryFileEntryInterface file) {
		BufferedReader in = null;
		String fileName = null;
		try {
			fileName = file.getName();
			in = new BufferedReader(new InputStreamReader(file.getInputStream()));
			
			// read expiration date
			String line = in.readLine();
			Date expiration = convertToDate(line);
			String expirationText = line;
			// A past expiry ends processing at once; no product line is read.
			if (expiredResult(expiration)) {
				allProductsUnkown();
			} else {
				String key = null;
				line = in.readLine();
				while (null != line) {
					// "PROD=1" splits into two tokens and stores GOOD; "A=B=C" or "X=" gives
					// another token count and is skipped.
					String[] tokens = line.split("=");
					if (tokens.length != 2) {
						getLog().warn("Line in CI start result not understood. Skipping it. Line: " + line);
					} else if (tokens[0].equalsIgnoreCase("key")) {
						key = tokens[1];
					} else {
						String product = tokens[0];
						LicenseStatus license = convertToLicenseStatus(tokens[1]);
						// Reported products are stored even if never registered.
						licenseMap.put(product, license);
					}
					line = in.readLine();
				}
				// A missing key line leaves key null, which never equals the computed digest.
				if (!validKey(key, expirationText)) {
					allProductsUnkown();
				}
			}
		} catch (RemoteException e) {
			String msg = "Problem processing CI start result in file " + fileName + ".";
			getLog().error(msg, e);
			throw new CIException(msg, e);
		} catch (IllegalStateException e) {
			String msg = "Problem processing CI start result in file " + fileName + ".";
			getLog().error(msg, e);
			throw new CIException(msg, e);
		} catch (IOException e) {
			String msg = "Problem processing CI start result in file " + fileName + ".";
			getLog().error(msg, e);
			throw new CIException(msg, e);
		} catch (TransportException e) {
			String msg = "Problem processing CI start result in file " + fileName + ".";
			getLog().error(msg, e);
			throw new CIException(msg, e);
		}
	}

	/**
	 * For products A GOOD and B WARNING the input is "A=1,B=2" followed by the public key, the
	 * private key and the raw expiry line. The MD5 of that string is hex-encoded and compared
	 * case-sensitively with the server's key.
	 */
	private boolean validKey(String key, String expirationText) {
		boolean validKey = false;
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			StringBuffer buffer = new StringBuffer();
			boolean firstProduct = true;
			for (String product : getProductList()) {
				LicenseStatus status = licenseMap.get(product);
				if (!firstProduct) {
					buffer.append(",");
				} else {
					firstProduct = false;
				}
				buffer.append(product);
				buffer.append("=");
				buffer.append(convertToInt(status));				
			}
			buffer.append(PUBLIC_KEY);
			buffer.append(PRIVATE_KEY);
			buffer.append(expirationText);
			// getBytes uses the platform default charset.
			byte[] md5 = digest.digest(buffer.toString().getBytes());
			String local = hex(md5);
			validKey = local.equals(key);
		} catch (NoSuchAlgorithmException e) {
			String msg = "Problem checking CI start result.";
			getLog().error(msg, e);
			throw new CIException(msg, e);	
		}
		return validKey;
	}

	/**
	 * Inverse of convertToLicenseStatus; returns an Integer boxed as Object for appending.
	 */
	private Object convertToInt(LicenseStatus status) {
		switch (status) {
			case EXPIRED:
				return 0;
			case GOOD:
				return 1;
			case WARNING:
				return 2;
			case UNKNOWN:
			default:
				return -1;				
		}
	}

	private Date convertToDate(String line) {
		try {
			// Fixed US short-date format so parsing does not depend on the server locale; the
			// result is midnight of that day in the default time zone.
			DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, Locale.US);
			Date d = df.parse(line);
			return d;
		} catch (ParseException e) {
			String msg = "Could not parse date: " + line;
			getLog().error(msg, e);
			throw new CIException(msg, e);	
		}
	}

	/**
	 * Clears the whole map, including products only the server reported, and raises the flag so
	 * the next isLicensed call reruns the check.
	 */
	private void allProductsUnkown() {
		synchronized(getClass()) {
			needLicenses = true;
			licenseMap.clear();
			for (String product : products) {
				licenseMap.put(product, LicenseStatus.UNKNOWN);
			}
		}
	}

	private boolean expiredResult(Date expiration) {
		// Since the date parses to midnight, a result dated today already counts as expired once
		// that day has begun.
		return expiration.getTime() < System.currentTimeMillis();
	}

	private LicenseStatus convertToLicenseStatus(String string) {
		LicenseStatus result = LicenseStatus.UNKNOWN;
		// Non-numeric text, including a value with a space, makes Integer.parseInt throw
		// NumberFormatException.
		int license = Integer.parseInt(string);
		switch (license) {
			case 0:
				result = LicenseStatus.EXPIRED;
				break;
			case 1:
				result = LicenseStatus.GOOD;
				break;
			case 2:
				result = LicenseStatus.WARNING;
				break;
			default:
				result = LicenseStatus.UNKNOWN;
				break;
		}
		return result;
	}

	/**
	 * An empty list gives "".
	 */
	private String toCommaSeparated(List<String> list) {
		StringBuffer buff = new StringBuffer();
		for (String value : list) {
			if (buff.length() > 0) {
				buff.append(",");
			}
			buff.append(value);
		}
		return buff.toString();
	}
	
	private String hex(byte[] md5) {
		char[] b16 = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
		char[] hexCodes = new char[md5.length * 2];
		for (int i = 0; i < md5.length; i++) {
			// The mask turns a negative byte like -85 into 171; 171/16 = 10 gives 'A' and 171%16 =
			// 11 gives 'B', so an MD5's 16 bytes become 32 uppercase digits.
			int b = 0xFF & md5[i];
			hexCodes[i * 2] = b16[b/16];
			hexCodes[i * 2 + 1] = b16[b%16];
		}
		return new String(hexCodes);
	}

	/**
	 * Null until this instance has run checkLicenses through to execution.
	 */
	public SASLog getSASLog() {
		return sasLog;
	}
}
