/*
 * Holds one mutable public static int, sequence, shared across the process.
 */
package galbedex.lib;

public class Constants {
    public static int sequence;
}
