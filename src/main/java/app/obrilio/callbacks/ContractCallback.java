/*
 * Declares an empty callback type with no methods to implement.
 */
package app.obrilio.callbacks;

public interface ContractCallback {

}
