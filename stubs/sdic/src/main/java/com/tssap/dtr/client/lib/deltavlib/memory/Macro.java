// Stand-in for the repository server's client library (outside code, see README): macros of commands.
package com.tssap.dtr.client.lib.deltavlib.memory;

import com.tssap.dtr.client.lib.deltavlib.IActivity;
import com.tssap.dtr.client.lib.deltavlib.ICollection;
import com.tssap.dtr.client.lib.deltavlib.IResource;
import com.tssap.dtr.client.lib.deltavlib.IWorkingResource;
import com.tssap.dtr.client.lib.deltavlib.VcmFailure;
import com.tssap.dtr.client.lib.deltavlib.connection.IConnectionIdentifier;
import com.tssap.dtr.client.lib.deltavlib.memory.Repository.Activity;
import com.tssap.dtr.client.lib.deltavlib.memory.Repository.Checkout;
import com.tssap.dtr.client.lib.deltavlib.memory.Repository.Workspace;
import com.tssap.dtr.client.lib.deltavlib.properties.IProperty;
import com.tssap.dtr.client.lib.deltavlib.properties.PropertyNameDef;
import com.tssap.dtr.client.lib.deltavlib.xcm.EDepth;
import com.tssap.dtr.client.lib.deltavlib.xcm.ICheckoutCommand;
import com.tssap.dtr.client.lib.deltavlib.xcm.ICheckoutResponse;
import com.tssap.dtr.client.lib.deltavlib.xcm.ICommand;
import com.tssap.dtr.client.lib.deltavlib.xcm.ICommandGroup;
import com.tssap.dtr.client.lib.deltavlib.xcm.ICommandResponse;
import com.tssap.dtr.client.lib.deltavlib.xcm.ICommandVariable;
import com.tssap.dtr.client.lib.deltavlib.xcm.ICreateCollectionCommand;
import com.tssap.dtr.client.lib.deltavlib.xcm.ICreateCollectionResponse;
import com.tssap.dtr.client.lib.deltavlib.xcm.ICreatedResource;
import com.tssap.dtr.client.lib.deltavlib.xcm.IMacro;
import com.tssap.dtr.client.lib.deltavlib.xcm.IMacroListener;
import com.tssap.dtr.client.lib.deltavlib.xcm.IMacroOptions;
import com.tssap.dtr.client.lib.deltavlib.xcm.IPropfindCommand;
import com.tssap.dtr.client.lib.deltavlib.xcm.IPropfindResponse;
import com.tssap.dtr.client.lib.deltavlib.xcm.ISetContentCommand;
import com.tssap.dtr.client.lib.deltavlib.xcm.ISetContentResponse;
import com.tssap.dtr.client.lib.deltavlib.xcm.ISetPropertyCommand;
import com.tssap.dtr.client.lib.deltavlib.xcm.IUncheckoutCommand;
import com.tssap.dtr.client.lib.deltavlib.xcm.ITransactionResponse;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A macro: transactional groups of commands run in order. A failing command undoes what its group did; with
 * stop-on-failure the later groups do not run. Results go to the listener only.
 */
public final class Macro implements IMacro {
    private static final AtomicInteger VARIABLES = new AtomicInteger();

    private final IMacroListener listener;
    private final boolean stopOnFailure;
    private final IConnectionIdentifier conn;
    private final List<Group> groups = new ArrayList<>();

    public Macro(IMacroListener listener, IMacroOptions options, IConnectionIdentifier conn) {
        this.listener = listener;
        this.stopOnFailure = ((Options) options).stop;
        this.conn = conn;
    }

    public static final class Options implements IMacroOptions {
        boolean stop;

        public IMacroOptions stopOnFailure() {
            stop = true;
            return this;
        }
    }

    final class Group implements ICommandGroup {
        final List<Command> commands = new ArrayList<>();

        public void addCommand(ICommand command) {
            ((Command) command).group = this;
            commands.add((Command) command);
        }
    }

    public ICommandGroup createTransactionalCommandGroup() {
        Group g = new Group();
        groups.add(g);
        return g;
    }

    public void execute() throws VcmFailure {
        Repository r = Repository.of(conn);
        Map<String, String> variables = new HashMap<>();
        String error = null;
        for (Group g : groups) {
            List<Runnable> undo = new ArrayList<>();
            Response failed = null;
            synchronized (r) {
                for (Command c : g.commands) {
                    Response resp = new Response(c);
                    try {
                        resp.result = c.run(r, conn, variables, undo);
                    } catch (VcmFailure e) {
                        resp.status = e.getStatusCode();
                        resp.message = e.getMessage();
                    }
                    listener.onCommandResponse(resp);
                    if (!resp.successful()) {
                        failed = resp;
                        break;
                    }
                }
                if (failed != null) {
                    Collections.reverse(undo);
                    undo.forEach(Runnable::run);
                }
            }
            listener.onTransactionResponse(new Transaction(g, failed));
            if (failed != null) {
                error = failed.message;
                if (stopOnFailure) {
                    break;
                }
            }
        }
        String macroError = error;
        listener.onMacroEnd(() -> macroError);
    }

    /** A command keeps its arguments; a path may hold the placeholder of a working resource checked out before. */
    public abstract static class Command implements ICommand {
        final String url;
        Group group;

        Command(String url) {
            this.url = url;
        }

        public String getCommandURL() {
            return url;
        }

        public ICommandGroup getParentCommandGroup() {
            return group;
        }

        abstract Res run(Repository r, IConnectionIdentifier conn, Map<String, String> variables, List<Runnable> undo)
                throws VcmFailure;

        static String substitute(String path, Map<String, String> variables) {
            for (Map.Entry<String, String> v : variables.entrySet()) {
                path = path.replace(v.getKey(), v.getValue());
            }
            return path;
        }

        static Res target(Repository r, IConnectionIdentifier conn, IResource res) throws VcmFailure {
            Res handle = (Res) res;
            return handle != null && handle.r == r ? handle : Res.of(r, conn, r.find(res.getPath()));
        }
    }

    public static final class CheckoutCommand extends Command implements ICheckoutCommand {
        private final IResource resource;
        private final IActivity[] activities;
        private final int flags;
        private final String placeholder = "${wr" + VARIABLES.incrementAndGet() + "}";

        public CheckoutCommand(IResource resource, IActivity[] activities, int flags) {
            super(resource.getPath());
            this.resource = resource;
            this.activities = activities;
            this.flags = flags;
        }

        public ICommandVariable getWorkingResourceVariable() {
            return () -> placeholder;
        }

        Res run(Repository r, IConnectionIdentifier conn, Map<String, String> variables, List<Runnable> undo)
                throws VcmFailure {
            Res res = target(r, conn, resource);
            Activity a = ((Res) activities[0]).act("checkout");
            boolean had = res.t instanceof Repository.Vcr v && a.find(v.rel) != null;
            Res wr = (Res) res.checkout(activities, flags);
            if (!had) {
                undo.add(() -> r.uncheckout((Repository.Checkout) wr.t));
            }
            String path = wr.getPath();
            variables.put(placeholder, path.endsWith("/") ? path.substring(0, path.length() - 1) : path);
            return wr;
        }
    }

    public static final class UncheckoutCommand extends Command implements IUncheckoutCommand {
        private final IResource resource;

        public UncheckoutCommand(IResource resource) {
            super(resource.getPath());
            this.resource = resource;
        }

        Res run(Repository r, IConnectionIdentifier conn, Map<String, String> variables, List<Runnable> undo)
                throws VcmFailure {
            Res res = target(r, conn, resource);
            Repository.Checkout co = res.co("uncheckout");
            List<Repository.Checkout> before = new ArrayList<>(co.owner.checkouts);
            r.uncheckout(co);
            undo.add(() -> {
                co.owner.checkouts.clear();
                co.owner.checkouts.addAll(before);
            });
            return res;
        }
    }

    /** Creates a collection or file in the activity of the working collection above it. */
    static Res create(Repository r, IConnectionIdentifier conn, String path, boolean collection, byte[] content,
            String type, List<Runnable> undo) throws VcmFailure {
        Object parent = r.find(Repository.parent(Repository.norm(path)));
        if (parent instanceof Workspace w && collection) {
            Res created = Res.of(r, conn, new Repository.Vcr(w, r.createInRoot(w, Repository.name(path), Repository.user(conn)).rel, null));
            undo.add(() -> w.active.remove(created.rel()));
            return created;
        }
        if (!(parent instanceof Checkout co)) {
            throw Repository.conflict("the parent of " + path + " is not checked out");
        }
        Checkout created = r.create(co.owner, co.ws, co.rel + "/" + Repository.name(path), collection, content, type);
        undo.add(() -> r.uncheckout(created));
        return Res.of(r, conn, created);
    }

    public static final class CreateCollectionCommand extends Command implements ICreateCollectionCommand {
        public CreateCollectionCommand(String path) {
            super(path);
        }

        public String getDecodedCollectionPath() {
            return url;
        }

        Res run(Repository r, IConnectionIdentifier conn, Map<String, String> variables, List<Runnable> undo)
                throws VcmFailure {
            return create(r, conn, substitute(url, variables), true, null, null, undo);
        }
    }

    /** Writes content to a working file, or creates the file when the target path holds none yet. */
    public static final class SetContentCommand extends Command implements ISetContentCommand {
        private final String targetPath;
        private final InputStream content;
        private final String contentType;

        public SetContentCommand(String path, String targetPath, InputStream content, String contentType) {
            super(path);
            this.targetPath = targetPath;
            this.content = content;
            this.contentType = contentType;
        }

        Res run(Repository r, IConnectionIdentifier conn, Map<String, String> variables, List<Runnable> undo)
                throws VcmFailure {
            String target = substitute(targetPath, variables);
            byte[] data = Res.read(content);
            Object existing = r.find(target);
            if (existing instanceof Checkout co) {
                byte[] old = co.content;
                co.content = data;
                undo.add(() -> co.content = old);
                return Res.of(r, conn, co);
            }
            return create(r, conn, target, false, data, contentType, undo);
        }
    }

    public static final class SetPropertyCommand extends Command implements ISetPropertyCommand {
        private final IResource resource;
        private final IProperty[] properties;

        public SetPropertyCommand(IResource resource, IProperty[] properties) {
            super(resource.getPath());
            this.resource = resource;
            this.properties = properties;
        }

        Res run(Repository r, IConnectionIdentifier conn, Map<String, String> variables, List<Runnable> undo)
                throws VcmFailure {
            Res res = target(r, conn, resource);
            Map<String, String> before = new HashMap<>(res.deadProps());
            Activity owner = res.t instanceof Checkout co ? co.owner : null;
            res.setProperties(properties);
            undo.add(() -> {
                res.deadProps().clear();
                res.deadProps().putAll(before);
                if (owner != null && ((Checkout) res.t).owner != owner) {
                    try {
                        r.move((Checkout) res.t, owner);
                    } catch (VcmFailure e) {
                        throw new IllegalStateException(e);
                    }
                }
            });
            return res;
        }
    }

    /** Reads a resource with its members to the depth asked for. */
    public static final class PropfindCommand extends Command implements IPropfindCommand {
        private final EDepth depth;

        /**
         * The property names are ignored in this stub, so a response carries every property the
         * stub computes, whereas a WebDAV PROPFIND asks the server for just the named properties.
         */
        public PropfindCommand(String path, EDepth depth, PropertyNameDef[] names) {
            super(path);
            this.depth = depth;
        }

        Res run(Repository r, IConnectionIdentifier conn, Map<String, String> variables, List<Runnable> undo)
                throws VcmFailure {
            Res res = Res.of(r, conn, r.find(url));
            if (res == null) {
                throw Repository.notFound(url);
            }
            return res;
        }

        public ICommandResponse checkedExecute(IConnectionIdentifier conn) throws VcmFailure {
            Repository r = Repository.of(conn);
            Response resp = new Response(this);
            resp.result = run(r, conn, Map.of(), new ArrayList<>());
            List<IResource> found = new ArrayList<>();
            collect(resp.result, depth == EDepth.DEPTH_0 ? 0 : depth == EDepth.DEPTH_1 ? 1 : Integer.MAX_VALUE, found);
            resp.resources = found.toArray(new IResource[0]);
            return resp;
        }

        private static void collect(IResource res, int levels, List<IResource> found) throws VcmFailure {
            found.add(res);
            if (levels > 0 && res instanceof ICollection c) {
                for (IResource member : c.listMembers()) {
                    collect(member, levels - 1, found);
                }
            }
        }
    }

    /** The answer to one command: the resource it checked out, created or read, or the failure. */
    static final class Response implements ICheckoutResponse, ISetContentResponse, ICreateCollectionResponse, IPropfindResponse {
        private final Command command;
        Res result;
        IResource[] resources;
        int status = 200;
        String message;

        Response(Command command) {
            this.command = command;
        }

        public ICommand getCommand() {
            return command;
        }

        public boolean successful() {
            return status < 300;
        }

        public String getFailureMessage() {
            return successful() ? null : message;
        }

        public String getStatusMessage() {
            return successful() ? "OK" : message;
        }

        public int getStatusCode() {
            return status;
        }

        public IWorkingResource getWorkingResource() {
            return result;
        }

        public ICreatedResource getCreatedResource() {
            return result;
        }

        public IResource[] getResources() {
            return resources;
        }
    }

    static final class Transaction implements ITransactionResponse {
        private final Group group;
        private final Response failed;

        Transaction(Group group, Response failed) {
            this.group = group;
            this.failed = failed;
        }

        public boolean successful() {
            return failed == null;
        }

        public ICommandGroup getTransaction() {
            return group;
        }

        public ICommandResponse getFailedCommandResponse() {
            return failed;
        }

        public String getTransactionFailureMessage() {
            return failed == null ? null : failed.message;
        }

        public String getTransactionStatusMessage() {
            return failed == null ? "OK" : failed.message;
        }

        public int getTransactionStatusCode() {
            return failed == null ? 200 : failed.status;
        }
    }
}
