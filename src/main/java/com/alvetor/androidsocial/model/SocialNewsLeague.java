package com.alvetor.androidsocial.model;

import java.io.Serializable;

/**
 * A league whose social posts the social module shows, with the name its tab carries.
 */
public class SocialNewsLeague implements Serializable {

    private final Integer id;
    private final String name;

    public SocialNewsLeague(Integer id, String name) {
        this.id = id;
        this.name = name;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
