/*
 * Names five card kinds as enum constants, comparable with == and usable in switch.
 */
package app.conversation.download;

public enum CardType {
    build, empty, write, say, translate
}
