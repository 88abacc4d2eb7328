/*
 * Receives a Prediction through two callbacks, named for showing a diagram and showing a voted
 * label.
 */
package com.alvetor.arsenal.interfaces;

import com.alvetor.arsenal.models.analysis.Prediction;

public interface PredictionResult {
    void showDiagram(Prediction prediction);

    void showVotedLabel(Prediction prediction);
}
