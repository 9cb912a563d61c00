package app.conversation.dialog;

import java.util.Date;

/**
 * The timestamp is taken at construction, so messages built together get almost the same time.
 */
public class Message2 implements com.stfalcon.chatkit.commons.models.IMessage, com.stfalcon.chatkit.commons.models.MessageContentType.Image, com.stfalcon.chatkit.commons.models.MessageContentType {
    public String text;
    public final String id;
    public Date createdAt;
    public final User author;

    public Message2(String id, User user, String text) {
        Date time = new Date();
        this.id = id;
        this.text = text;
        this.author = user;
        this.createdAt = time;
    }

    /**
     * b returns the text, a the author and c the creation time.
     */
    @Override
    public String b() {
        return this.text;
    }

    @Override
    public com.stfalcon.chatkit.commons.models.IUser a() {
        return this.author;
    }

    @Override
    public Date c() {
        return this.createdAt;
    }

    @Override
    public String d() {
        return null;
    }
}
