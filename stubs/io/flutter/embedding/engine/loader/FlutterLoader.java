// Stand-in for Flutter's FlutterLoader: Flutter bundles its assets under flutter_assets/.
package io.flutter.embedding.engine.loader;

public class FlutterLoader {
    public String getLookupKeyForAsset(String asset) {
        return "flutter_assets/" + asset;
    }
}
