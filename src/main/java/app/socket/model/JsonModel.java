/*
 * An empty generic model that Jackson annotations tell to ignore unknown JSON properties and omit
 * empty values when serializing.
 */
package app.socket.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class JsonModel<T> {
}
