/*
 * Callback contract with two hooks: one receives a file path and name, the other a jar path with
 * its open JarFile and entry.
 */
package org.renbetix.common.lang.handler;

import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.renbetix.common.exception.HandleException;

public interface FindResourceHandler {
	void handleFile(String filepath, String filename) throws HandleException;

	void handleJar(String jarPath, JarFile jarfile, JarEntry jarentry) throws HandleException;
}
