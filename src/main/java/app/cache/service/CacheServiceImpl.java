/*
 * Declares a CacheService implementation marked with ServiceImpl that adds no members.
 */
package app.cache.service;

import com.razerdp.annotations.modules.ServiceImpl;

import app.network.http.client.ad.api.CacheService;

@ServiceImpl
public class CacheServiceImpl implements CacheService {
}
