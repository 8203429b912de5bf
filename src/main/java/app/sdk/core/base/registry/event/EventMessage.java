package app.sdk.core.base.registry.event;

/** The service through which the registry hands on event messages. */
public interface EventMessage {
}
