/*
 * Holds an author's id and name as final fields; getId returns the id exactly as given.
 */
package app.conversation.dialog;

/**
 * Author of a Message; Message.getUser returns it.
 */
public class User implements com.stfalcon.chatkit.commons.models.IUser {
    public final String id;
    public final String name;

    public User(String id, String label, String name, boolean online) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String getId() {
        return id;
    }
}
