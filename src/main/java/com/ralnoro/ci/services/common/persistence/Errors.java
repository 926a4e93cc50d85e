/*
 * Factory methods that each build a new ErrorCode from a fixed "PE-" code string. Any context the
 * method receives becomes the code's message arguments. Most wrap their arguments in an Object[],
 * but a few pass them as separate arguments. Codes rise in hexadecimal, so "PE-0000000a" follows
 * "PE-00000009", and each method keeps a distinct code.
 */
package com.ralnoro.ci.services.common.persistence;

import com.ralnoro.ci.services.common.error.ErrorCode;

/**
 * Error codes specific to persistence operations.
 *
 *
 */
public class Errors extends com.ralnoro.ci.services.common.error.Errors {
	
	/**
	 * Takes no arguments; PersisterFactory.getPersister reports it for any exception raised while
	 * it looks up or builds a persister.
	 */
	public static ErrorCode generalError() {
		return new ErrorCode("PE-00000001");
	}
	/**
	 * Entity is not managed by the assigned persister.
	 * @param nonpersistent Object being checked.
	 * @return ErrorCode
	 */
	public static ErrorCode nonPersistentType(Object nonpersistent) {
		// The Accessor constructor passes the entity itself, while PersisterFactory.register
		// passes the class name string.
		return new ErrorCode("PE-00000002", new Object[] {nonpersistent});
	}
	/**
	 * PersisterFactory.register raises this when the entity class name already has a constructor
	 * in its map.
	 */
	public static ErrorCode duplicatePersister(String className) {
		return new ErrorCode("PE-00000003", new Object[] {className});
	}
	public static ErrorCode configError(Object config) {
		return new ErrorCode("PE-00000004", new Object[] {config});
	}
	public static ErrorCode notImplemented(String methodName) {
		return new ErrorCode("PE-00000005", new Object[] {methodName});
	}
	/**
	 * Used when an entity class cannot be loaded, and also when no String constructor is
	 * registered or found; in that last case register passes the entity class name, not the
	 * persister's.
	 */
	public static ErrorCode noConstructor(String className) {
		return new ErrorCode("PE-00000006", new Object[] {className});
	}
	public static ErrorCode noId(Object entity) {
		return new ErrorCode("PE-00000007", new Object[] {entity});
	}

	public static ErrorCode invalidOperation(Object invalidOp) {
		return new ErrorCode("PE-00000008",new Object[] {invalidOp});
	}
	public static ErrorCode orphanRecord(String uid) {
		return new ErrorCode("PE-00000009",new Object[] {uid});
	}

	public static ErrorCode deleteFailed(String uid) {
		return new ErrorCode("PE-0000000a",new Object[] {uid});
	}

	public static ErrorCode saveFailed(Object failedSave) {
		return new ErrorCode("PE-0000000b",new Object[] {failedSave});
	}
	public static ErrorCode failedToLoad(String uid) {
		return new ErrorCode("PE-0000000e",new Object[] {uid});
	}
	public static ErrorCode contextClosed() {
		return new ErrorCode("PE-0000000f");
	}
	/**
	 * Accessor.set passes the qualified "Class.field" text for a mapped read-only field.
	 */
	public static ErrorCode notWritable(Object target) {
		return new ErrorCode("PE-00000010", new Object[] {target});
	}
	/**
	 * The target and the field are passed as two separate arguments instead of one array.
	 */
	public static ErrorCode noSuchField(Object target, String field) {
		return new ErrorCode("PE-00000011", target, field);
	}
	public static ErrorCode tooLargeToStore(Object toBeStored) {
		return new ErrorCode("PE-00000012", new Object[] {toBeStored});
	}
	public static ErrorCode unsupportedOperation() {
		return new ErrorCode("PE-00000013");
	}
	public static ErrorCode notSearchableField(String fieldName) {
		return new ErrorCode("PE-00000014", new Object[] {fieldName});
	}
	public static ErrorCode pathConflict(String pathName) {
		return new ErrorCode("PE-00000015", new Object[] {pathName});
	}
	public static ErrorCode invalidState(Object validationTarget) {
		return new ErrorCode("PE-00000016", new Object[] {validationTarget});
	}
	/**
	 * typeToCreate.getName() is evaluated before the ErrorCode exists, so a null class throws
	 * NullPointerException instead of returning a code.
	 */
	public static ErrorCode createFailed(Class<?> typeToCreate) {
		return new ErrorCode("PE-00000017", new Object[] {typeToCreate.getName()});
	}
	public static ErrorCode noSuchFolder(String folderName) {
		return new ErrorCode("PE-00000018", new Object[] {folderName});
	}
	public static ErrorCode userNotFound(String userName) {
		return new ErrorCode("PE-00000019", new Object[] {userName});
	}
	public static ErrorCode invalidType(Object type) {
		return new ErrorCode("PE-0000001a", new Object[] {type});
	}
	/**
	 * Raised by AbstractPersister.errorIfNoContext when ServiceContext reports no context
	 * available.
	 */
	public static ErrorCode noPersistenceContext() {
		return new ErrorCode("PE-0000001b");
	}
	public static ErrorCode noActiveSession() {
		return new ErrorCode("PE-0000001c");
	}
	public static ErrorCode remoteException() {
		return new ErrorCode("PE-0000001d");
	}
	public static ErrorCode errorInUserData(Object user) {
		return new ErrorCode("PE-0000001e", new Object[]{user});
	}
	/**
	 * The argument order is the moved target first, then its destination.
	 */
	public static ErrorCode illegalMove(String target, String destination) {
		return new ErrorCode("PE-0000001f",target, destination);
	}
	public static ErrorCode noSuchSession(String sessId) {
		return new ErrorCode("PE-00000020",new Object[]{sessId});
	}
	public static ErrorCode notSerializable(String className) {
		return new ErrorCode("PE-00000021", new Object[]{className});
	}
	public static ErrorCode noSecurityContext() {
		return new ErrorCode("PE-00000022");
	}
	public static ErrorCode noActiveBusinessContext() 
	{
		return new ErrorCode("PE-00000023");
	}
	public static ErrorCode notSerialContent(Object val) 
	{
		return new ErrorCode("PE-00000024", new Object[]{val});
	}
	public static ErrorCode invalidClassName(String className) 
	{
		return new ErrorCode("PE-00000025", new Object[]{className});
	}
	public static ErrorCode duplicateName(String name) 
	{
		return new ErrorCode("PE-00000026", new Object[]{name});
	}
	public static ErrorCode alreadyLocked(String userName) {
		return new ErrorCode("PE-00000027", new Object[]{userName});
	}
	/**
	 * Three message arguments in the order record, locking session, current session.
	 */
	public static ErrorCode saveNotAllowed(Object record, String lockingSess, String currentSess) {
		return new ErrorCode("PE-00000028",record, lockingSess, currentSess);
	}
	public static ErrorCode serviceNotAvailable(String svcName) {
		return new ErrorCode("PE-00000029",new Object[] {svcName});
	}
	public static ErrorCode notFound(String object) {
		return new ErrorCode("PE-0000002a",new Object[] {object});
	}
	public static ErrorCode saveOnReadOnly(String object) {
		return new ErrorCode("PE-0000002b",new Object[] {object});
	}
	/**
	 * This and the next three methods pass their String arguments separately, in the order they
	 * are declared.
	 */
	public static ErrorCode bcFolderConflict(String saveBc, String folderName) {
		return new ErrorCode("PE-0000002c",saveBc, folderName);
	}
	public static ErrorCode bcFolderNestingConflict(String saveBc, String saveFldr) {
		return new ErrorCode("PE-0000002d",saveBc, saveFldr);
	}
	public static ErrorCode bcNameConflict(String saveBc, String saveFldr) {
		return new ErrorCode("PE-0000002e",saveBc, saveFldr);
	}
	public static ErrorCode bcReparent(String saveBc, String saveFldr, String reparentedBc) {
		return new ErrorCode("PE-0000002f",saveBc, saveFldr, reparentedBc);
	}
	public static ErrorCode deleteLockedBCAttempt(String userName) {
		return new ErrorCode("PE-00000030", new Object[]{userName});
	}
	public static ErrorCode invalidName() {
		return new ErrorCode("PE-00000031");
	}
	public static ErrorCode saveWithoutLock(String name) {
		return new ErrorCode("PE-00000032", new Object[]{name});
	}
	public static ErrorCode bcNoFolderAccess(String folderName) {
		return new ErrorCode("PE-00000033", new Object[]{folderName});
	}
	public static ErrorCode deleteBCInUse() {
		return new ErrorCode("PE-00000034");
	}
}
