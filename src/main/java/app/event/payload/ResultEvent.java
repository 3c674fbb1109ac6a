package app.event.payload;

import app.feature.Feature;

/**
 * Event that carries a single Feature.Item result.
 */
public class ResultEvent extends Event {

    public Feature.Item result;

    public ResultEvent(Feature.Item result){
        this.result = result;
    }

}
