// Stand-in for the chat list library's user model (ChatKit), which no registry serves here.
package com.stfalcon.chatkit.commons.models;

/** The author of a message. The adapter puts a message on the right when getId() equals its sender id. */
public interface IUser {
    String getId();
}
