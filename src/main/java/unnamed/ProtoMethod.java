/*
 * What a message's dynamicMethod can be asked; GET_DEFAULT_INSTANCE is the only request.
 */
package unnamed;

/** What a message's dynamicMethod is asked for. */
public enum ProtoMethod {
    GET_DEFAULT_INSTANCE
}
