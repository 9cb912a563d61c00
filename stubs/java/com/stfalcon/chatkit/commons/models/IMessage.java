// Stand-in for the chat list library's message model (ChatKit), which no registry serves here.
package com.stfalcon.chatkit.commons.models;

import java.util.Date;

/**
 * A message in the chat list: its text, its author and when it was written.
 */
public interface IMessage {
    String getText();

    IUser getUser();

    Date getCreatedAt();
}
