package app.network.http.client.ad.api;

/** The cache service. */
public interface CacheService {
}
