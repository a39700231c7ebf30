/*
 * Holds a file path string and an integer file id, both read through getters.
 */
package cn.selvator.lawservices.http.response;

public class MakeFileModel {

    public String filePath;
    public int fileId;

    public String getFilePath() {
        return filePath;
    }

    public int getFileId() {
        return fileId;
    }
}
