package ir.tapsell.sdk;

/**
 * Stand-in for the ad SDK's marker interface of the same name, which is not rebuilt here: the SDK
 * keeps the classes that carry it whole when it is shrunk. It has no members.
 */
public interface NoProguard {
}
