// Stand-in for the push SDK's GTCmdMessage: the result of a push command (this stand-in runs none).
package com.igexin.sdk.message;

/**
 * Empty in this stub, unlike the real class, which carries the command's action.
 */
public class GTCmdMessage {
}
