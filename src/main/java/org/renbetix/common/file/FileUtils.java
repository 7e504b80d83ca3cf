/*
 * Static helpers that read, write, append, truncate, copy, move and delete files on the local
 * disk, plus string helpers that split and normalize path text. The writing methods create missing
 * parent folders before opening a stream, and object content goes through SerializeUtils.toBytes
 * before the byte-array makeFile writes it. Most checked I/O errors are rethrown wrapped in
 * RuntimeException, while copyFile, moveFile, clearDir, delete and endWithBytes declare
 * IOException instead. The path-text helpers inspect only strings, and formatFilepath resolves a
 * relative path against the current working directory. getSubFilePathes walks a folder tree by
 * recursion that shares one ordered result set.
 */
package org.renbetix.common.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import org.renbetix.common.lang.IOUtils;
import org.renbetix.common.lang.NumberUtils;
import org.renbetix.common.lang.StringUtils;

/**
 * 
 * <b>类描述：</b>文件操作工具类
 */
public class FileUtils {
    
    /**
     * 读取文件为字符串
     * @param file
     * @return
     */
    public static String read2String(final File file) {
        // Opens the file directly, so a missing file surfaces as a RuntimeException wrapping
        // FileNotFoundException; turning the stream into text is left to IOUtils.getString.
        try {
            return IOUtils.getString(new FileInputStream(file));
        } catch (final FileNotFoundException e) {
            throw new RuntimeException(e);
        }
    }
    
    /**
     * 读取文件为字符串
     * @param path
     * @return
     */
    public static String read2String(final String path) {
        // Resolves the path through IOUtils.getInputStreamByFilepath instead of a FileInputStream,
        // so how the path is located and how failures surface depend on that helper; nothing is
        // caught here.
        return IOUtils.getString(IOUtils.getInputStreamByFilepath(path));
    }
    
    /**
     * 读取文件为字节数组
     * @param path
     * @return
     */
    public static byte[] read2Bytes(final String path) {
        try {
            // IOUtils.getBytes declares IOException, which is wrapped unchecked so this reader,
            // like the String readers, needs no throws clause.
            return IOUtils.getBytes(IOUtils.getInputStreamByFilepath(path));
        } catch (final IOException e) {
            throw new RuntimeException(e);
        }
    }
    
    /**
     * 读取文件
     * @param file
     * @return
     */
    public static String readFile(final File file) {
        // Same steps as read2String(File): a missing file fails at once with a wrapped
        // FileNotFoundException.
        try {
            return IOUtils.getString(new FileInputStream(file));
        } catch (final FileNotFoundException e) {
            throw new RuntimeException(e);
        }
    }
    
    /**
     * 写入文件
     * @param file
     * @param bytes
     */
    public static void writeFile(final File file, final byte[] bytes) {
        FileOutputStream fos = null;
        try {
            // FileOutputStream truncates an existing file and creates a missing one, but unlike
            // makeFile this method creates no parent folders, so a path under a nonexistent folder
            // fails with a wrapped IOException.
            fos = new FileOutputStream(file);
            fos.write(bytes);
        } catch (final IOException e) {
            throw new RuntimeException(e);
        } finally {
            // Closing in finally releases the handle even when write fails; if close throws too,
            // that exception replaces the one from write, as Java does for exceptions thrown from
            // finally.
            if (fos != null) {
                try {
                    fos.close();
                } catch (final Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
    
    /**
     * 创建文件
     * @param path
     * @param content
     * @return
     */
    public static File makeFile(final String path, final String content) {
        // String.getBytes() uses the platform default charset, so the same text can give different
        // bytes on machines with different defaults; a null content throws NullPointerException.
        return makeFile(path, content.getBytes());
    }
    
    /**
     * 创建文件
     * @param path
     * @param bytes
     * @return
     */
    public static File makeFile(final String path, final byte[] bytes) {
        FileOutputStream fos = null;
        File file = null;
        try {
            // getParent returns null for a bare name such as "a.txt", and new File((String) null)
            // then throws NullPointerException, so the path needs at least one folder component.
            final File folder = new File((new File(path)).getParent());
            if (!folder.exists()) {
                folder.mkdirs();
            }
            file = new File(path);
            // An existing file is deleted and recreated, so the result holds only the new bytes.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            fos = new FileOutputStream(file);
            fos.write(bytes);
        } catch (final IOException e) {
            throw new RuntimeException(e);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (final Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return file;
    }
    
    /**
     * 创建文件
     * @param path
     * @param obj
     * @return
     */
    public static File makeFile(final String path, final Serializable obj) {
        // The file receives the Java serialization stream of obj, so it can be read back with
        // ObjectInputStream.
        return makeFile(path, SerializeUtils.toBytes(obj));
    }
    
    /**
     * 向文件尾部追加内容
     * @param path
     * @param content
     * @return
     */
    public static File append(final String path, final byte[] content) {
        File file = null;
        RandomAccessFile out = null;
        try {
            // As in makeFile, the path must include a parent folder or this line throws
            // NullPointerException.
            final File folder = new File((new File(path)).getParent());
            if (!folder.exists()) {
                folder.mkdirs();
            }
            file = new File(path);
            if (!file.exists()) {
                file.createNewFile();
            }
            
            //读写方式rw，文件不存在会自动创建
            out = new RandomAccessFile(path, "rw");
            // Existing bytes are kept and the new ones follow them: a 10-byte file given 4 bytes
            // becomes 14 bytes, with the new data at offsets 10 to 13.
            out.seek(out.length());//指针偏移到最后
            out.write(content);
        } catch (final IOException e) {
            throw new RuntimeException(e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (final Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return file;
    }
    
    /**
     * 获取文件夹及其下级文件夹里面的所有文件
     * @param path
     * @param deep
     * @return Set
     */
    public static Set getSubFilePathes(final String path, final boolean deep) {
        // A null pattern array lists every file; deep decides whether subfolders are entered. The
        // raw Set holds path strings, not File objects.
        return _getSubFilePathes(path, null, deep, null);
    }
    
    /**
     * 获取文件夹及其下级文件夹里面的所有文件
     * @param path
     * @param filenameParterns 文件名正则表达式
     * @param deep
     * @return Set
     */
    public static Set getSubFilePathes(final String path, final String[] filenameParterns,
            final boolean deep) {
        // Each pattern is a full-name regular expression for String.matches, so a glob like
        // "*.txt" is not valid; ".*\\.txt" is. Folders bypass the patterns so the walk can still
        // reach files inside them.
        return _getSubFilePathes(path, filenameParterns, deep, null);
    }
    
    /**
     * 获取文件夹及其下级文件夹里面的所有文件
     * @param path
     * @param filenameParterns 文件名正则表达式
     * @param deep
     * @param files
     * @return
     */
    private static Set _getSubFilePathes(final String path, final String[] filenameParterns, final boolean deep,
            Set files) {
        // The same set instance is passed to every recursive call, so files found at any depth
        // gather in one LinkedHashSet in discovery order.
        if (files == null) {
            files = new LinkedHashSet();
        }
        final File file = new File(path);
        // A missing path or a plain file yields a fresh empty set instead of the shared one, so a
        // top-level call on such a path returns an empty set.
        if (!file.exists() || (!file.isDirectory())) {
            return new HashSet();
        }
        String[] fileNames;
        if (filenameParterns != null) {
            fileNames = file.list(new FilenameFilter() {
                @Override
                public boolean accept(final File dir, final String name) {
                    // Folders pass the filter whatever their name, so the loop below can descend
                    // into them.
                    if (new File(dir, name).isDirectory()) {
                        return true;
                    }
                    for (final String parttern : filenameParterns) {
                        if (name.matches(parttern)) {
                            return true;
                        }
                    }
                    return false;
                }
            });
        } else {
            fileNames = file.list();
        }
        for (final String fileName : fileNames) {
            //完整文件路径
            final File subFile = new File(file.getPath() + File.separator + fileName);
            if (subFile.isDirectory()) {
                // With deep false subfolders are skipped entirely; with deep true the recursive
                // call writes into the shared set.
                if (deep) {
                    files.addAll(_getSubFilePathes(subFile.getPath(), filenameParterns, deep, files));
                }
            } else {
                // The entry is the folder's getPath plus the separator plus the name, so a
                // relative input gives relative results, e.g. "conf" holding "a.xml" gives
                // "conf/a.xml" on Unix.
                files.add(file.getPath() + File.separator + fileName);
            }
        }
        return files;
    }
    
    /**
     * 判断是否以指定的后缀结尾
     *
     * @param fileName
     * @param exts
     * @return boolean
     */
    public static boolean isExt(final String fileName, final String[] exts) {
        // Plain case-sensitive suffix test with no implied dot: exts {"xml"} matches "a.xml" and
        // also "axml"; a null array or name throws NullPointerException.
        for (int i = 0; i < exts.length; i++) {
            if (fileName.endsWith(exts[i])) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * 获取文件名称(路径中最后的名称包括后缀名)
     * @param path
     * @return
     */
    public static String getFileName(final String path) {
        // Backslashes become slashes first so both separator styles work; a path ending in a
        // separator names a folder and yields null.
        final String filePath = formatPath(path);
        if (filePath.endsWith("/")) {
            return null;
        }
        final int index = filePath.lastIndexOf('/');
        // index > 0 rather than >= 0, so a name with no slash, or with its only slash at the start
        // such as "/a.txt", yields null; "dir/a.txt" gives "a.txt".
        if (index > 0) {
            return filePath.substring(index + 1);
        } else {
            return null;
        }
    }
    
    /**
     * 获取文件名前缀 即去掉后缀
     * @param fileName
     * @return
     */
    public static String getFilePureName(final String fileName) {
        // Works on the last path segment and splits at its last dot, so "dir/a.tar.gz" gives
        // "a.tar".
        return _getFileNameEles(fileName, true);
    }
    
    /**
     * 获取文件扩展名 即后缀
     * @param fileName
     * @return
     */
    public static String getFileExtension(final String fileName) {
        // Returns null when there is no usable dot, as for "README", ".bashrc" or "a."; "a.tar.gz"
        // gives "gz".
        return _getFileNameEles(fileName, false);
    }
    
    /**
     * 去掉后缀的文件名称
     * @param filePath
     * @return
     */
    public static String removeExtension(final String filePath) {
        // Removes the extension and its dot from the end of the full path and keeps the folders:
        // "dir/a.txt" gives "dir/a", 9 - 3 - 1 = 5 characters; a path with no extension comes back
        // unchanged.
        final String ext = getFileExtension(filePath);
        if (StringUtils.isEmpty(ext)) {
            return filePath;
        }
        return filePath.substring(0, filePath.length() - ext.length() - 1);
    }
    
   /**
    * 获取文件名
    * @param path
    * @param prefix true返回去掉后缀的文件名，false返回后缀
    * @return
    */
    private static String _getFileNameEles(String path, final boolean prefix) {
        //去掉末尾的分隔符
        path = StringUtils.removeEnd(StringUtils.removeEnd(path, "/"), "\\");
        // One trailing "/" and then one trailing "\" were stripped above, so "a/b/" is read as
        // segment "b". Taking the later of the last slash and last backslash handles mixed
        // separators; the result is -1 when neither occurs.
        final int lastIndexOfSep = Math.max(-1, Math.max(path.lastIndexOf("/"), path.lastIndexOf("\\")));
        String retStr;
        if (lastIndexOfSep < 0) {
            retStr = path;
        } else {
            retStr = path.substring(lastIndexOfSep + 1);
        }
        final int lastIndexOfDot = retStr.lastIndexOf(".");
        // A dot at index 0 marks a name such as ".bashrc", not an extension, and a trailing dot
        // leaves nothing after it; both cases give the whole segment as prefix and null as
        // extension.
        if ((lastIndexOfDot <= 0) || (lastIndexOfDot == retStr.length() - 1)) {
            return (prefix) ? retStr : null;
        } else {
            // Splits at the last dot: "report.v2.pdf" gives prefix "report.v2" and extension
            // "pdf".
            return (prefix) ? retStr.substring(0, lastIndexOfDot) : retStr.substring(lastIndexOfDot + 1);
        }
    }
    
    /**
     * 获取文件路径的前一层
     * @param fileName
     * @return
     */
    public static String getParentPath(final String fileName) {
        // One trailing slash is dropped so a folder path returns its own parent: "a/b/" gives "a",
        // "/x" gives the empty string, and a name with no slash gives null.
        String filePath = formatPath(fileName);
        if (filePath.endsWith("/")) {
            filePath = filePath.substring(0, filePath.length() - 1);
        }
        final int index = filePath.lastIndexOf('/');
        if (index >= 0) {
            return filePath.substring(0, index);
        } else {
            return null;
        }
    }
   
    /**
     * 将路径中的"\"和"\\"替换为"/"
     * @param filepath
     * @return
     */
    public static String formatPath(final String filepath) {
        // Any run of slashes or backslashes collapses to one slash, e.g. "C:\\dir\\\\f" gives
        // "C:/dir/f" and "a//b" gives "a/b".
        return filepath.replaceAll("[\\\\|/]+", "/");
    }
    
    /**
     * 去除路径前端的"\"或"/"
     * @param filepath
     * @return
     */
    public static String removeStartSeperator(String filepath) {
        // Loops so a whole run of leading separators of either kind goes: "\\/a/b" gives "a/b",
        // and a string of only separators becomes empty.
        while (filepath.startsWith("\\") || filepath.startsWith("/")) {
            filepath = filepath.substring(1);
        }
        return filepath;
    }
    
    /**
     * 去除路径后端的"\"或"/"
     * @param filepath
     * @return
     */
    public static String removeEndSeperator(String filepath) {
        // Mirror of removeStartSeperator at the end: "a/b\\/" gives "a/b".
        while (filepath.endsWith("\\") || filepath.endsWith("/")) {
            filepath = filepath.substring(0, filepath.length() - 1);
        }
        return filepath;
    }
    
    /**
     * 文件拷贝
     * @param srcPath
     * @param targetPath
     * @throws IOException
     */
    public static void copyFile(final String srcPath, final String targetPath) throws IOException {
        //创建路径
        final File folder = (new File(targetPath)).getParentFile();
        // getParentFile is null for a bare target name, so the target needs a folder component. An
        // existing target is truncated and overwritten, and the copy moves in 1024-byte chunks
        // until read returns -1.
        if (!folder.exists()) {
            folder.mkdirs();
        }
        try (final InputStream in = new FileInputStream(srcPath);
                final FileOutputStream out = new FileOutputStream(targetPath)) {
            final byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
    }
    
    /**
     * 文件移动
     * @param srcPath
     * @param targetPath
     * @throws IOException
     */
    public static void moveFile(final String srcPath, final String targetPath) throws IOException {
        // A missing source is not an error: the method returns without touching the target.
        final File oldf = new File(srcPath);
        //如果原始文件存在
        if (oldf.exists()) {
            final File newf = new File(targetPath);
            // An existing target is removed first because File.renameTo onto an existing file
            // behaves differently across platforms.
            if (newf.exists()) {
                newf.delete();
            }
            //如果路径目录不存在
            if (!newf.getParentFile().exists()) {
                newf.getParentFile().mkdirs();
            }
            //重命名失败，则使其可写
            if (!oldf.renameTo(newf)) {
                oldf.setWritable(true);
                //重命名失败则抛异常
                if (!oldf.renameTo(newf)) {
                    throw new IOException("无法重命名文件:" + srcPath);
                }
            }
        }
    }
    
    /**
     * 清空文件夹中的所有文件、文件夹，不是删除文件夹
     * @param filePath
     * @throws IOException
     */
    public static void clearDir(final String filePath) throws IOException {
        clearDir(new File(filePath));
    }
    
    /**
     * 清空文件夹中的所有文件、文件夹，不是删除文件夹
     * @param file
     * @throws IOException
     */
    public static void clearDir(final File file) throws IOException {
        // A missing path also throws, since isDirectory is false for it. The folder itself is kept
        // and each child goes through delete, which recurses into subfolders.
        if (!file.isDirectory()) {
            throw new IOException("待清理的对象不是文件夹:" + file.getAbsolutePath());
        }
        for (final String f : file.list()) {
            delete(new File(file.getPath() + File.separator + f));
        }
    }
    
    /**
     * 删除文件或文件夹
     * @param filePath
     * @throws IOException
     */
    public static void delete(final String filePath) throws IOException {
        delete(new File(filePath));
    }
    
    /**
     * 删除文件或文件夹
     * @param file
     * @throws IOException
     */
    public static void delete(final File file) throws IOException {
        // Deleting something already absent counts as success.
        if (!file.exists()) {
            return ;
        }
        if (file.isDirectory()) {
            // Children are removed depth-first before the folder because File.delete removes only
            // an empty directory.
            for (final String f : file.list()) {
                delete(new File(file.getPath() + File.separator + f));
            }
            //最后删除自身
            if (!file.delete()) {
                throw new IOException("文件夹删除失败:" + file.getAbsolutePath());
            }
        } else {
            //如果文件删除失败，则使其可写，再尝试删除
            if (!file.delete()) {
                file.setWritable(true);
                //仍删除失败则抛异常
                if (!file.delete()) {
                    throw new IOException("文件删除失败:" + file.getAbsolutePath());
                }
            }
        }
    }
    
    /**
     * 判断文件是否以指定的字节结尾
     * @param path
     * @param bytes
     * @return
     */
    public static boolean endWithBytes(final String path, final byte[] bytes) throws IOException {
        // Compares the last bytes.length bytes of the file with the array; an empty array gives
        // true for any readable file.
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(path, "r");
            // A file shorter than the suffix cannot end with it, and this check also keeps the
            // seek offset below from going negative.
            if (raf.length() < bytes.length) {
                return false;
            }
            raf.seek(raf.length() - bytes.length);
            
            //获取文件尾部指定个数的字节
            final byte[] fileBytes = new byte[bytes.length];
            raf.read(fileBytes);
            
            //判断字节数组与文件尾部是否相同
            boolean isEquals = true;
            // The result is true only if every position matched; a file ending in "\r\n" tested
            // with "\n".getBytes() reads only the last byte and returns true.
            for (int i = fileBytes.length - 1; i >= 0; i--) {
                if (fileBytes[i] != bytes[i]) {
                    isEquals = false;
                }
            }
            return isEquals;
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (final Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
    
    /**
     * 文件截取（去掉文件尾部指定大小的内容）
     * @param path
     * @param cutSize
     */
    public static void cuteFile(final String path, final long cutSize) {
        // Truncates by copying the first length minus cutSize bytes into a temporary sibling file,
        // deleting the original and renaming the copy into its place.
        FileInputStream oldIn = null;
        FileOutputStream tmpOut = null;
        try {
            final File oldFile = new File(path);
            final String oldFileName = oldFile.getName();
            final String parentPath = oldFile.getParentFile().getAbsolutePath();
            File tmpFile;
            // The temporary name is the original name followed by the current time in
            // milliseconds, retried until no file of that name exists.
            do {
                tmpFile = new File(parentPath + File.separator + oldFileName + System.currentTimeMillis());
            } while (tmpFile.exists());
            
            tmpFile.createNewFile();
            oldIn = new FileInputStream(oldFile);
            tmpOut = new FileOutputStream(tmpFile);
            final byte[] buf = new byte[1024];
            int len = 0;
            long totalRead = 0;//一共读取了多少
            // Example: a 3000-byte file with cutSize 500 keeps 2500 bytes; if reads fill the
            // buffer, two 1024-byte chunks are copied whole, then the third read of 952 would pass
            // 2500, so only 2500 - 2048 = 452 bytes of it are written.
            final long mustRead = oldFile.length() - cutSize;//应该读取多少
            while ((len = oldIn.read(buf)) != -1) {
                //后面长度超过要截取的大小
                if (totalRead + len > mustRead) {
                    // Here totalRead + len exceeds mustRead, so the remainder is smaller than len,
                    // at most 1024, and fits the int that NumberUtils.toInt produces.
                    tmpOut.write(buf, 0, NumberUtils.toInt(Long.valueOf(mustRead - totalRead)).intValue());
                    break;
                } else {
                    tmpOut.write(buf, 0, len);
                    tmpOut.flush();
                    totalRead += len;
                }
            }
            //关闭流
            tmpOut.close();
            // Both streams are closed before the delete and the rename, since an open handle can
            // block those operations on some platforms; the finally block closes them again, which
            // does nothing for streams already closed.
            oldIn.close();
            
            //删除原始文件
            oldFile.delete();
            
            //重命名，失败时截取后的内容留在临时文件中
            if (!tmpFile.renameTo(new File(path))) {
                throw new IOException("无法重命名文件:" + tmpFile.getAbsolutePath());
            }
        } catch (final Exception e) {
            // Every failure, including the rename IOException, leaves as a RuntimeException.
            throw new RuntimeException(e);
        } finally {
            if (tmpOut != null) {
                try {
                    tmpOut.close();
                } catch (final Exception e) {
                    throw new RuntimeException(e);
                }
            }
            if (oldIn != null) {
                try {
                    oldIn.close();
                } catch (final Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
    
    /**
     * 规则化文件路径
     *
     * @param filepath
     * @return
     */
    public static String formatFilepath(final String filepath) {
        // getAbsolutePath resolves a relative path against the current working directory but keeps
        // "." and ".." segments and does not touch the disk.
        return new File(filepath).getAbsolutePath();
    }
    
    /**
     * Turns a URL's file part into a local path: '+' is escaped to %2B first because URLDecoder
     * would otherwise turn it into a space, so "/a%20b+c" becomes "/a b+c".
     */
    public static String getPath(final URL url) {
        // 按UTF-8解码全部%XX；'+'是路径中的原字符，不当作空格
        return URLDecoder.decode(url.getFile().replace("+", "%2B"), StandardCharsets.UTF_8);
    }
}
