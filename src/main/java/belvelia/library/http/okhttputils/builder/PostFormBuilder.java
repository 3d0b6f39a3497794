/*
 * Builds POST requests whose body carries the params. Without files the body is a url-encoded
 * form; once any file is added, it is a multipart form with each file as its own part. Files
 * accumulate in a list that build reads, params and headers work as in the GET builder, and
 * OtherRequest assembles the final request.
 */
package belvelia.library.http.okhttputils.builder;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import belvelia.library.http.okhttputils.request.OtherRequest;
import belvelia.library.http.okhttputils.request.RequestCall;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> implements HasParamsable
{
    /**
     * The list starts empty, so a builder with no addFile call sends a plain form.
     */
    private List<FileInput> files = new ArrayList<>();

    @Override
    public RequestCall build()
    {
        RequestBody body;
        // Form-encoded without files, multipart with them.
        if (files.isEmpty())
        {
            FormBody.Builder builder = new FormBody.Builder();
            // A null params map still gives an empty form body, which a POST needs because
            // OkHttp's method() rejects POST with no body.
            if (params != null)
            {
                for (Map.Entry<String, String> entry : params.entrySet())
                    builder.add(entry.getKey(), entry.getValue());
            }
            body = builder.build();
        } else
        {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (params != null)
            {
                for (Map.Entry<String, String> entry : params.entrySet())
                    builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
            for (FileInput fileInput : files)
            {
                // Each file becomes its own part under its key, with the given filename and the
                // generic binary type, whatever the file holds.
                builder.addFormDataPart(fileInput.key, fileInput.filename,
                        RequestBody.create(MediaType.parse("application/octet-stream"), fileInput.file));
            }
            body = builder.build();
        }
        // Params are passed as null here because they are already in the body; passing them would
        // also copy them into the query string.
        return new OtherRequest(body, null, "POST", url, tag, null, headers, id).build();
    }

    public PostFormBuilder addFile(String name, String filename, File file)
    {
        files.add(new FileInput(name, filename, file));
        return this;
    }

    private static class FileInput
    {
        String key;
        String filename;
        File file;

        FileInput(String name, String filename, File file)
        {
            this.key = name;
            this.filename = filename;
            this.file = file;
        }
    }

    @Override
    public PostFormBuilder params(Map<String, String> params)
    {
        this.params = params;
        return this;
    }

    @Override
    public PostFormBuilder addParams(String key, String val)
    {
        if (this.params == null)
        {
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return this;
    }
}
