/*
 * Acts as a value key built from a Resource, an Options value and a tag string. Equality compares
 * all three fields, and the hash is computed once in the constructor.
 */
package app.fragment;

import java.util.Arrays;

import app.resource.Resource;
import app.compliance.Options;
import app.util.ObjectUtils;

public final class RequestKey {
    public final Resource resource;
    public final Options options;
    public final String tag;
    public final int hash;

    public RequestKey(Resource resource, Options options, String tag) {
        this.resource = resource;
        this.options = options;
        this.tag = tag;
        // The hash is taken over the same three values that equals compares, so equal keys always
        // get equal hashes.
        this.hash = Arrays.hashCode(new Object[]{resource, options, tag});
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof RequestKey)) {
            return false;
        }
        RequestKey requestKey = (RequestKey) obj;
        // Each field is compared with ObjectUtils.equal, in the same order used to build the hash.
        return ObjectUtils.equal(this.resource, requestKey.resource) && ObjectUtils.equal(this.options, requestKey.options) && ObjectUtils.equal(this.tag, requestKey.tag);
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }
}
