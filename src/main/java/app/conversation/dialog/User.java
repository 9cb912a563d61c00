package app.conversation.dialog;

/**
 * Author of a Message2; Message2.a returns it.
 */
public class User implements c.h.a.c.d.b_2 {
    public final String id;
    public final String name;

    public User(String id, String label, String name, boolean online) {
        this.id = id;
        this.name = name;
    }
}
