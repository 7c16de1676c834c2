// Stand-in for the tide-times server (api/backup.tidetimes.example): builds the app's bundled
// station database from the same list server.js predicts for (stations.js), and writes it split
// in two as src/main/assets/locations1.mp3 and locations2.mp3 (the app concatenates them into
// locations.db). Usage: node make-db.js [assets dir]
import fs from "node:fs";
import path from "node:path";
import { fileURLToPath } from "node:url";
import initSqlJs from "sql.js";
import { loadStations } from "./stations.js";

const here = path.dirname(fileURLToPath(import.meta.url));
const assetsDir = process.argv[2] || path.join(here, "..", "..", "src", "main", "assets");

// Map centre and zoom of a country: the middle of its stations' bounding box, zoomed so the box
// fits a phone-wide map (about 560 px of 256-px tiles; latitude stretched by Mercator).
function countryView(list) {
  const lats = list.map((s) => s.latitude);
  const lons = list.map((s) => s.longitude);
  const minLat = Math.min(...lats), maxLat = Math.max(...lats);
  const minLon = Math.min(...lons), maxLon = Math.max(...lons);
  const lat = (minLat + maxLat) / 2;
  const lon = (minLon + maxLon) / 2;
  const span = Math.max(maxLon - minLon, (maxLat - minLat) / Math.cos(lat * Math.PI / 180), 0.5);
  const zoom = Math.min(10, Math.max(2, Math.floor(2 * Math.log2(560 / span)) / 2));
  return { lat: lat, lon: lon, zoom: zoom };
}

const stations = loadStations();
const SQL = await initSqlJs();
const db = new SQL.Database();

db.run("CREATE TABLE android_metadata (locale TEXT)");
db.run("INSERT INTO android_metadata VALUES (?)", ["en_US"]);
db.run("CREATE TABLE locations (id INTEGER PRIMARY KEY, name TEXT NOT NULL, country TEXT NOT NULL, " +
    "state TEXT NOT NULL DEFAULT '', latitude REAL NOT NULL, longitude REAL NOT NULL, keyPoint INTEGER NOT NULL DEFAULT 0)");
db.run("CREATE TABLE countryBoundaries (countryCode TEXT PRIMARY KEY, countryName TEXT NOT NULL, " +
    "androidLatitude REAL NOT NULL, androidLongitude REAL NOT NULL, androidZoom REAL NOT NULL)");

const insertStation = db.prepare("INSERT INTO locations (id, name, country, state, latitude, longitude, keyPoint) VALUES (?, ?, ?, ?, ?, ?, ?)");
for (const s of stations) {
  insertStation.run([s.id, s.name, s.country, s.state, s.latitude, s.longitude, s.keyPoint]);
}
insertStation.free();

const byCountry = new Map();
for (const s of stations) {
  const key = s.countryCode + "\t" + s.country;
  if (!byCountry.has(key)) byCountry.set(key, []);
  byCountry.get(key).push(s);
}
const insertCountry = db.prepare("INSERT INTO countryBoundaries (countryCode, countryName, androidLatitude, androidLongitude, androidZoom) VALUES (?, ?, ?, ?, ?)");
for (const [key, list] of byCountry) {
  const [code, name] = key.split("\t");
  const view = countryView(list);
  insertCountry.run([code, name, Number(view.lat.toFixed(4)), Number(view.lon.toFixed(4)), view.zoom]);
}
insertCountry.free();

// SQLiteOpenHelper version 4 (LocationDatabase): a lower stored version would make the app
// copy the assets again on every open.
db.run("PRAGMA user_version = 4");

const bytes = Buffer.from(db.export());
db.close();

const half = Math.ceil(bytes.length / 2);
fs.mkdirSync(assetsDir, { recursive: true });
fs.writeFileSync(path.join(assetsDir, "locations1.mp3"), bytes.subarray(0, half));
fs.writeFileSync(path.join(assetsDir, "locations2.mp3"), bytes.subarray(half));
console.log("Wrote " + stations.length + " stations in " + byCountry.size + " countries (" + bytes.length +
    " bytes) to " + assetsDir + "/locations{1,2}.mp3");
