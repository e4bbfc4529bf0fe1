package org.linphone.event;

/**
 * The broadband point search was submitted: the distance, the state and the name looked for.
 */
public class UpdatekKdProjectSearchEvent {
    private String distance;
    private String dqzt;
    private String name;

    /**
     * Values are stored exactly as the search form passes them; none is checked or trimmed here.
     */
    public UpdatekKdProjectSearchEvent(String distance, String dqzt, String name) {
        this.distance = distance;
        this.dqzt = dqzt;
        this.name = name;
    }

    public String getDistance() {
        return distance;
    }

    public String getDqzt() {
        return dqzt;
    }

    public String getName() {
        return name;
    }
}
