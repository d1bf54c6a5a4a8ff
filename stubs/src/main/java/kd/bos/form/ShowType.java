// Platform stand-in: ShowType.
package kd.bos.form;

public enum ShowType { Modal, MainNewTabPage }
