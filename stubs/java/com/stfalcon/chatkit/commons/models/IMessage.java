// Stand-in for the chat list library's message model (ChatKit), which no registry serves here.
package com.stfalcon.chatkit.commons.models;

import java.util.Date;

/**
 * A message in the chat list, under the short method names that the app's messages implement:
 * b() its text, a() its author and c() when it was written.
 */
public interface IMessage {
    String b();

    IUser a();

    Date c();
}
