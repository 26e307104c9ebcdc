/*
 * Accepts only entries whose absolute path is a directory.
 */
package org.cynera.andinfo.model.storage;

import java.io.File;
import java.io.FileFilter;

class DirectoryFilter implements FileFilter {
    @Override
    public boolean accept(File f) {
        return f.getAbsoluteFile().isDirectory();
    }
}
