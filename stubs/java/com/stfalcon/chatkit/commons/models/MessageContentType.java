// Stand-in for the chat list library's content types (ChatKit), which no registry serves here.
package com.stfalcon.chatkit.commons.models;

/**
 * Marks a message with content besides its text.
 */
public interface MessageContentType {

    /**
     * A message that may carry a picture: getImageUrl() its address, or null when it has none.
     */
    interface Image {
        String getImageUrl();
    }
}
