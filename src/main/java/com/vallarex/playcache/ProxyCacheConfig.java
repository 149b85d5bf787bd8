/*
 * Holds the settings each proxy needs: the cache directory, the rule that turns a url into a file
 * name, the disk usage policy, the stored source info and the header injection. All fields are
 * public, final and set once. getFileForUrl maps a url to the file the generator names inside the
 * directory.
 */
package com.vallarex.playcache;

import com.vallarex.playcache.file.DiskUsage;
import com.vallarex.playcache.file.FileNameGenerator;
import com.vallarex.playcache.headers.HeaderInjector;
import com.vallarex.playcache.sourcestorage.SourceInfoStorage;

import java.io.File;

/**
 *
 * 内部代理缓存配置。
 *
 **/
class ProxyCacheConfig {

    public final File directory;
    public final FileNameGenerator fileNameGenerator;
    public final DiskUsage diskUsage;
    public final SourceInfoStorage sourceInfoStorage;
    public final HeaderInjector headerInjector;

    ProxyCacheConfig(File directory, FileNameGenerator fileNameGenerator,
                            DiskUsage diskUsage,
                            SourceInfoStorage sourceInfoStorage,
                            HeaderInjector headerInjector) {
        this.directory = directory;
        this.fileNameGenerator = fileNameGenerator;
        this.diskUsage = diskUsage;
        this.sourceInfoStorage = sourceInfoStorage;
        this.headerInjector = headerInjector;
    }

    File getFileForUrl(String url) {
        String name = fileNameGenerator.generate(url);
        return new File(directory, name);
    }

}
