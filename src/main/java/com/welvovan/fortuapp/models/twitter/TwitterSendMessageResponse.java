/*
 * Empty response type for the send-message call; Gson maps no fields into it.
 */
package com.welvovan.fortuapp.models.twitter;

public class TwitterSendMessageResponse {
}
