/*
 * Finds jar archives and their entries through the class loader and the jar: URL scheme. A class
 * name becomes a resource path such as "a/b/C.class", each loader resource for that path is opened
 * as a JarURLConnection, and either its JarFile is returned or its entries are filtered by a regex
 * built from a wildcard class path. Lookups use the loader of FileUtils or JarUtils, not the
 * loader of the class passed in. Most failures are rethrown as RuntimeException, but
 * getJar(String) logs them and returns null.
 */
package org.renbetix.common.file;

import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.renbetix.common.lang.ClassUtils;
import org.renbetix.common.lang.StringUtils;
import org.renbetix.common.log.Log;

/**
 * 
 * <b>类描述：</b> JAR工具类
 */
public class JarUtils {
    
    /**
     * 获取Jar文件对象
     * @param filepath
     * @return JarFile
     */
    public static JarFile getJarFile(final String filepath) {
        JarFile jarFile;
        try {
            // The path is made absolute and given a leading slash so that a Windows drive path
            // such as "C:..." also gets the slash that file URLs put before the drive; "!/" then
            // points the jar: URL at the archive root.
            String path = FileUtils.formatFilepath(filepath);
            if (!path.startsWith("/")) {
                path = "/" + path;
            }
            jarFile = ((JarURLConnection) (new URL("jar:file:" + path + "!/"))
                    .openConnection()).getJarFile();
        } catch (final IOException e) {
            throw new RuntimeException(e);
        }
        return jarFile;
    }
    
    /**
     * 得到某个类(类全名)的URL路径
     * @param clazz
     * @return String [返回最后一个类全名的路径]
     */
    public static String getJarPath(final Class clazz) {
        if (clazz == null) {
            return null;
        }
        // Builds the resource name from the class name, e.g. java.lang.String gives
        // "java/lang/String.class", and returns the loader's URL for it as text, in
        // jar:file:...!/... form when the class comes from a jar.
        final String classFullName = clazz.getName().replaceAll("\\.", "/")
                + ".class";
        final URL url = FileUtils.class.getClassLoader().getResource(
                classFullName);
        return url.toString();
    }
    
    /**
     * 获取一个包中的类节点集合
     * @param clazz
     * @return List
     */
    public static List getJarEntrys(final Class clazz) {
        // With no pattern, every entry of each jar holding the class is returned.
        return getJarEntrys(clazz, null);
    }
    
    /**
     * 获取一个包中的类节点集合<br>
     * <i>可以使用*作为多字符匹配，如:org.renbetix.common.util.*</i><br>
     *
     * @param clazz
     * @param classpath 一个类的路径
     * @return List<JarEntry>
     */
    public static List getJarEntrys(final Class clazz, final String classpath) {
        // Nested classes keep their '$', so a.B$C becomes "a/B$C.class".
        final String classFullName = clazz.getName().replaceAll("\\.", "/")
                + ".class";
        
        return getJarEntrys(classFullName, classpath);
        
    }
    
    /**
     * 方法描述：根据Classpath(可以包含通配符*)得到所有匹配的JarEntry列表
     *
     * @param classpath
     * @return List
     */
    public static List getJarEntrysByClasspath(final String classpath) {
        // ClassUtils supplies both the package folder used to find the jars and the regex that
        // each entry name must match.
        final String jarPath = ClassUtils.getPackagepath(ClassUtils.removePreClasspath(classpath));
        final String regex = ClassUtils.getClasspathRegex(ClassUtils
                .removePreClasspath(classpath));

        final List result = new LinkedList();

        try {
            //通过于目录对应的url获得jar文件路径
            final Enumeration<URL> res = JarUtils.class.getClassLoader().getResources(jarPath);
            while (res.hasMoreElements()) {
                final URL url = res.nextElement();
                final URLConnection urlConnection = url.openConnection();
                // A root that is a plain folder rather than a jar stops the whole scan with a
                // RuntimeException naming its URI.
                if (!(urlConnection instanceof JarURLConnection)
                    && !JarURLConnection.class.isAssignableFrom(urlConnection.getClass())) {
                    throw new RuntimeException("无法处理:" + url.toURI());
                }
                final Enumeration<JarEntry> enu = ((JarURLConnection) urlConnection).getJarFile().entries();
                while (enu.hasMoreElements()) {
                    final JarEntry jarEntry = enu.nextElement();
                    // matches needs the whole entry name, such as "org/x/Y.class", to fit the
                    // regex.
                    if (jarEntry.getName().matches(regex)) {
                        result.add(jarEntry);
                    }
                }
            }
        } catch (final Exception e) {
            throw new RuntimeException(e);
        }
        return result;
    }
    
    /**
     * 获取一个包中的类节点集合
     *
     * @param resouceName
     * @return List<JarEntry>
     */
    public static List getJarEntrys(final String resouceName) {
        return getJarEntrys(resouceName, null);
    }
    
    /**
     * 获取包含指定类的JarFile
     *
     * @param clazz
     * @return JarFile
     */
    public static JarFile getJar(final Class clazz) {
        final String classFullName = clazz.getName().replaceAll("\\.", "/")
                + ".class";
        // Returns the first jar in the loader's resource order that contains the class; later
        // copies are ignored.
        return getJar(classFullName);
    }

    /**
     * 从classpath中获取指定路径下的JarFile
     * @param resouceName
     * @return
     */
    public static JarFile getJar(final String resouceName) {
        try {
            final Enumeration<URL> res = FileUtils.class.getClassLoader()
                    .getResources(resouceName);
            while (res.hasMoreElements()) {
                final URL url = res.nextElement();
                System.out.println("JGP:" + url.getPath());
                final URLConnection urlConnection = url.openConnection();
                // Non-jar URLs, such as classes in an output folder, are skipped; if none is a
                // jar, the method returns null.
                if (urlConnection instanceof JarURLConnection) {
                    return ((JarURLConnection) urlConnection).getJarFile();
                }
            }
        } catch (final Exception e) {
            // Unlike the other lookups, failures are logged and swallowed, so null means either
            // not found or an error.
            Log.error("getJar faild :" + e.getMessage());
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * <获取JarFile实例>
     * @param url
     * @return JarFile
     */
    public static JarFile getJar(final URL url) {
        JarFile jarFile;
        try {
            URL jarURL = url;
            // A file: URL is wrapped as jar:<url>!/ for the archive root; any other URL must
            // already be a jar: URL, or the cast throws ClassCastException, which the IOException
            // catch does not handle.
            if (jarURL.getProtocol().endsWith("file")) {
                jarURL = new URL("jar:" + jarURL.toString() + "!/");
            }
            jarFile = ((JarURLConnection) jarURL.openConnection()).getJarFile();
        } catch (final IOException e) {
            throw new RuntimeException(e);
        }
        return jarFile;
    }
    
    /**
     * 获取一个包中的类节点集合
     * 
     * @param resouceName
     * @param regClassPath 可以使用*作为多字符匹配
     * @return
     */
    public static List getJarEntrys(final String resouceName,
        final String regClassPath) {
        
        final List<JarEntry> entries = new LinkedList<JarEntry>();
        try {
            // 无匹配路径时取jar中全部节点
            final String classPath = regClassPath == null ? "" : ClassUtils.removePreClasspath(regClassPath);
            //转为正则表达式, 点号可作包名分隔, 与 / 同义
            final String regex = classPath.replaceAll("\\.", "[./]").replaceAll("\\*", ".*");
            
            // Example: "org.x.*" becomes "org[./]x[./].*", which matches "org/x/Y.class"; with an
            // empty regex the filter below keeps every entry.
            Enumeration res = FileUtils.class.getClassLoader()
                    .getResources(resouceName);
            while (res.hasMoreElements()) {
                final URL url = (URL) res.nextElement();
                // Each resource is assumed to live in a jar. Otherwise the lookup fails with an
                // exception.
                final Enumeration<JarEntry> enu = ((JarURLConnection) url.openConnection()).getJarFile()
                        .entries();
                while (enu.hasMoreElements()) {
                    final JarEntry jarEntry = enu.nextElement();
                    // Entries that fail a non-empty pattern are skipped; matches from every jar
                    // holding the resource go into one list.
                    if (!StringUtils.isEmpty(regex)
                            && !jarEntry.getName().matches(regex)) {
                        continue;
                    }
                    entries.add(jarEntry);
                }
            }
        } catch (final Exception e) {
            throw new RuntimeException(e);
        }
        return entries;
    }
    
    public static void main(final String[] args) throws Exception {
    }

}
