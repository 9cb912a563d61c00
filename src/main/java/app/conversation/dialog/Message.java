/*
 * One chat line for the conversation's chat list. It holds an id, an author, text and a creation
 * time, and it implements the image content type while never giving an image.
 */
package app.conversation.dialog;

import java.util.Date;

/**
 * The timestamp is taken at construction, so messages built together get almost the same time.
 */
public class Message implements com.stfalcon.chatkit.commons.models.IMessage, com.stfalcon.chatkit.commons.models.MessageContentType.Image, com.stfalcon.chatkit.commons.models.MessageContentType {
    /**
     * text and createdAt stay public and non-final, so other code can change them after
     * construction; id and author are fixed.
     */
    public String text;
    public final String id;
    public Date createdAt;
    public final User author;

    public Message(String id, User user, String text) {
        Date time = new Date();
        this.id = id;
        this.text = text;
        this.author = user;
        this.createdAt = time;
    }

    /**
     * The chat list reads the text, the author and the creation time.
     */
    @Override
    public String getText() {
        return this.text;
    }

    @Override
    public com.stfalcon.chatkit.commons.models.IUser getUser() {
        return this.author;
    }

    @Override
    public Date getCreatedAt() {
        return this.createdAt;
    }

    @Override
    public String getImageUrl() {
        // No message carries a picture, so the image URL is always null.
        return null;
    }
}
