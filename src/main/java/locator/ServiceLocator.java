package locator;

import android.content.Context;

import com.galvonex.android.service.base.IYzjProvider;
import com.galvonex.service.provider.RuntimeProvider;
import com.galvonex.service.provider.TraceProvider;
import com.galvonex.service.provider.NavigationProvider;
import com.galvonex.service.provider.FileStorageProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out the app's services by name. Each service comes from the provider registered under
 * that name; the provider makes it once, on first use, with the application context.
 */
public class ServiceLocator {
    private static final ServiceLocator INSTANCE = new ServiceLocator();

    private final Map<String, IYzjProvider<?>> providers = new HashMap<>();
    private final Map<String, Object> services = new HashMap<>();
    private Context context;

    public static ServiceLocator getInstance() {
        return INSTANCE;
    }

    public static ServiceLocator get() {
        return INSTANCE;
    }

    /** Keeps the application context and registers the app's own services. */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        register(new RuntimeProvider());
        register(new TraceProvider());
        register(new NavigationProvider());
        register(new FileStorageProvider());
    }

    public Context getContext() {
        return context;
    }

    public Context getApplicationContext() {
        return context;
    }

    public synchronized void register(IYzjProvider<?> provider) {
        providers.put(provider.getServiceName(), provider);
        services.remove(provider.getServiceName());
        if (context != null) {
            provider.applyOptions(context);
        }
    }

    /**
     * Null when no provider is registered under the name.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> T getService(String name) {
        Object service = services.get(name);
        if (service == null) {
            IYzjProvider<?> provider = providers.get(name);
            if (provider == null) {
                return null;
            }
            service = provider.newService(context);
            services.put(name, service);
        }
        return (T) service;
    }
}
