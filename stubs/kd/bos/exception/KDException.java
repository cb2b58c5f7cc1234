/*
 * Stand-in for the ERP platform SDK (not the platform itself): the platform's runtime exception.
 */
package kd.bos.exception;

public class KDException extends RuntimeException {
}
