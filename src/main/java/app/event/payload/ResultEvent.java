package app.event.payload;

import app.ui.feature.Feature;

/**
 * Event that carries a single Feature.Type result.
 */
public class ResultEvent extends Event {

    public Feature.Type result;

    public ResultEvent(Feature.Type result){
        this.result = result;
    }

}
