// Platform stand-in: KDBizException.
package kd.bos.exception;

public class KDBizException extends RuntimeException {
    public KDBizException(String message) { super(message); }
}
