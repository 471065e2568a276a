package com.fenronor.jedai.core.internal;

public interface Converter {
    HttpRequestRunner convert(QueryRequest request);
}
