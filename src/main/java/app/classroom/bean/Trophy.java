/*
 * Immutable value of four strings, set once by the constructor and read through getters; none is
 * checked, so any of them may be null.
 */
package app.classroom.bean;

/**
 * A trophy that a teacher can give in class: its name, image, sound and effect.
 */
public class Trophy {
    private String name;
    private String image;
    private String voice;
    private String effect;

    public Trophy(String name, String image, String voice, String effect) {
        this.name = name;
        this.image = image;
        this.voice = voice;
        this.effect = effect;
    }

    public String getName() { return name; }
    public String getImage() { return image; }
    public String getVoice() { return voice; }
    public String getEffect() { return effect; }
}
