// Platform stand-in: OperationStatus.
package kd.bos.bill;

public enum OperationStatus { ADDNEW, EDIT, VIEW }
