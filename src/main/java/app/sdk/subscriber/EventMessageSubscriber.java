package app.sdk.subscriber;

import app.sdk.core.base.registry.event.EventMessage;

/** The registered implementation of the event-message service. */
public class EventMessageSubscriber implements EventMessage {
}
