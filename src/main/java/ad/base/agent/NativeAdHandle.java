/*
 * Marker interface that adds nothing to AdDataModel.
 */
package ad.base.agent;

public interface NativeAdHandle extends AdDataModel {

}
