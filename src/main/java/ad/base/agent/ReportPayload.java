package ad.base.agent;

/** What an ad slot's listener gets with a click or a failure (AdSlot.AdListener); nothing sends one yet. */
public class ReportPayload {
}
