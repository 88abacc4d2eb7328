package io.github.luizgrp.sectionedrecyclerviewadapter;

/**
 * Stand-in for sectionedrecyclerviewadapter 2.x (not served): a section that always shows its
 * items (no loading or failed states).
 */
public abstract class StatelessSection extends Section {

    public StatelessSection(SectionParameters parameters) {
        super(parameters);
    }
}
