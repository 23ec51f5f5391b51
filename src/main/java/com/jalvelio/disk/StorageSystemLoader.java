/*
 * Picks the storage system by finding StorageSystemService implementations through
 * java.util.ServiceLoader and keeping only those that report they can provide one.
 */
package com.jalvelio.disk;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterators;

import java.util.ServiceLoader;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StorageSystemLoader {

    private static final Logger log = LoggerFactory.getLogger(StorageSystemLoader.class);

    public StorageSystem load() {

        ServiceLoader<StorageSystemService> loader = ServiceLoader.load(StorageSystemService.class);

        // Exactly one service must qualify: Guava's getOnlyElement throws NoSuchElementException
        // when none do and IllegalArgumentException when several do.
        StorageSystemService storageSystemService = Iterators.getOnlyElement(
                Iterators.filter(loader.iterator(), new Predicate<StorageSystemService>() {
                    @Override
                    public boolean apply(@Nullable StorageSystemService service) {
                        return service != null && service.canProvideStorageSystem();
                    }
                }));

        log.info("Using storage system: " + storageSystemService.getName());

        return storageSystemService.getStorageSystem();
    }
}
